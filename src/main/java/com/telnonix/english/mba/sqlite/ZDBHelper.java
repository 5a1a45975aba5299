/*
 * Keeps the app's own records in zzaidb.db. The first is a banner list with no key, replaced as a
 * whole by deleteAllBanner followed by saveBanner for each banner. The second holds test answers
 * keyed by LessonId and TestNumber. Rows are written with TLDBHelper.values and read with
 * TLDBHelper.rows, so entity public fields and column names must match.
 */
package com.telnonix.english.mba.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnonix.english.mba.entity.Banner;
import com.telnonix.english.mba.entity.TestRecord;

import java.util.ArrayList;

/**
 * The app's own records: the banners last received and the answers given to the test questions.
 */
public class ZDBHelper extends SQLiteOpenHelper {

	public ZDBHelper(Context context) {
		super(context, "zzaidb.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Banner (name TEXT, url TEXT, imgUrl TEXT)");
		db.execSQL("CREATE TABLE TestRecord (uid TEXT, TestTime TEXT, TestNumber INTEGER, LessonId TEXT, UserAnswer TEXT, AnswerResult INTEGER, RightAnswer TEXT, BeginTime TEXT, IsUpload INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<Banner> getBanners() {
		return TLDBHelper.rows(getReadableDatabase(), Banner.class, "SELECT * FROM Banner ORDER BY rowid");
	}

	public void deleteAllBanner() {
		getWritableDatabase().delete("Banner", null, null);
	}

	public void saveBanner(Banner banner) {
		getWritableDatabase().insert("Banner", null, TLDBHelper.values(banner));
	}

	// 保存答题记录，同一试卷同一题只留最后一次
	public void saveTestRecord(TestRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		// uid is not part of the key, so an answer saved under another uid for the same lesson and
		// question is replaced too.
		db.delete("TestRecord", "LessonId=? AND TestNumber=?", new String[] { record.LessonId, "" + record.TestNumber });
		db.insert("TestRecord", null, TLDBHelper.values(record));
	}

	public ArrayList<TestRecord> getTestRecords(String lessonId) {
		return TLDBHelper.rows(getReadableDatabase(), TestRecord.class, "SELECT * FROM TestRecord WHERE LessonId=? ORDER BY TestNumber", lessonId);
	}
}

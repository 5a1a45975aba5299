/*
 * Opens mba.db, built once from the SQL script in res/raw/mba, and loads a chosen paper or
 * favourite question into the shared DataManager lists. Each load clears its target lists and
 * refills them in place, so anything holding those lists sees the new content. Queries go through
 * rows, which fills entity objects from columns by field name; values does the reverse for the
 * other helpers' inserts.
 */
package com.telnonix.english.mba.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.Answer;
import com.telnonix.english.mba.entity.AnswerAB;
import com.telnonix.english.mba.entity.ClassInfo;
import com.telnonix.english.mba.entity.Explain;
import com.telnonix.english.mba.entity.SectionText;
import com.telnonix.english.mba.entity.SubTextAB;
import com.telnonix.english.mba.entity.SubTextC;
import com.telnonix.english.mba.entity.Text;
import com.telnonix.english.mba.entity.TitleInfo;
import com.telnonix.english.mba.manager.DataManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The paper database (papers, section titles, answers, subtitles, explanations and the
 * favourites), created from res/raw/mba.sql the first time it is opened.
 */
public class TLDBHelper extends SQLiteOpenHelper {
	/**
	 * Kept for onCreate, which needs the resources to read the script.
	 */
	private Context mContext;

	public TLDBHelper(Context context) {
		super(context, "mba.db", null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Splits the script at a semicolon followed by a line break, with any whitespace between,
		// so each statement in mba.sql must end that way and no string literal may contain that
		// sequence. SQLiteOpenHelper runs onCreate only when the database file does not exist yet.
		Scanner scanner = new Scanner(mContext.getResources().openRawResource(R.raw.mba), "UTF-8").useDelimiter(";\\s*\n");
		while (scanner.hasNext()) {
			String sql = scanner.next().trim();
			// Drops pieces that are only whitespace.
			if (sql.length() > 0) {
				db.execSQL(sql);
			}
		}
		scanner.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 试卷代码，最新的在前
	public ArrayList<String> getTestTimes() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT TestTime FROM TestList ORDER BY TestTime DESC", null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	// 把一套试卷的各部分题目、答案、字幕和解析装入DataManager
	public void loadPaper(String testTime) {
		DataManager dm = DataManager.Instance();
		SQLiteDatabase db = getReadableDatabase();
		loadSection(db, testTime, "A", dm.titleListA, dm.sectionAnswerA, dm.sectionAtext);
		loadSection(db, testTime, "B", dm.titleListB, dm.sectionAnswerB, dm.sectionBtext);
		loadSection(db, testTime, "C", dm.titleListC, dm.sectionAnswerC, dm.sectionCtext);
		loadSection(db, testTime, "D", dm.titleListD, dm.sectionAnswerD, dm.sectionDtext);
		dm.explains.clear();
		dm.explains.addAll(rows(db, Explain.class, "SELECT * FROM Explain WHERE TestTime=? ORDER BY rowid", testTime));
	}

	/**
	 * Fills three parallel lists for one section type. Section D gets one subtitle entry per
	 * title, with the title's 0-based position used as TitleNum. The other sections look each
	 * entry up by its answer's Number: answers numbered 1 to 5 yield five entries whose subTexts
	 * come from Number 1 to 5.
	 */
	private void loadSection(SQLiteDatabase db, String testTime, String type, ArrayList<String> titles,
			ArrayList<AnswerAB> answers, ArrayList<SectionText> texts) {
		titles.clear();
		answers.clear();
		texts.clear();
		Cursor cursor = db.rawQuery("SELECT TitleName FROM TitleList WHERE TestTime=? AND TestType=? ORDER BY TitleNum", new String[] { testTime, type });
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(0));
		}
		cursor.close();
		answers.addAll(rows(db, AnswerAB.class, "SELECT * FROM SectionAnswer WHERE TestTime=? AND TestType=? ORDER BY Number", testTime, type));
		if (type.equals("D")) {
			// 第四部分：每个音频一段字幕
			for (int i = 0; i < titles.size(); i++) {
				SectionText text = new SectionText();
				// Title index i is passed as TitleNum, so SubTextC rows must number a paper's
				// titles from 0.
				text.subTextCs = rows(db, SubTextC.class, "SELECT * FROM SubTextC WHERE TestTime=? AND TitleNum=? ORDER BY NumberIndex", testTime, "" + i);
				texts.add(text);
			}
		} else {
			// 每道题一项，与答案一一对应；一段音频的字幕放在它第一道题的那一项
			for (int i = 0; i < answers.size(); i++) {
				SectionText text = new SectionText();
				text.subTexts = rows(db, SubTextAB.class, "SELECT * FROM SubTextAB WHERE TestTime=? AND Number=? ORDER BY NumberIndex", testTime, "" + answers.get(i).Number);
				texts.add(text);
			}
		}
	}

	/** Reads each row of the query into a new entity, column by column into the public field of that name. */
	public static <T> ArrayList<T> rows(SQLiteDatabase db, Class<T> c, String sql, String... args) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				// The entity class needs a public no-argument constructor; reflective failures
				// leave as RuntimeException.
				T item = c.newInstance();
				// Public fields include inherited ones; a field with no matching column keeps its
				// initial value.
				for (Field f : c.getFields()) {
					int i = cursor.getColumnIndex(f.getName());
					if (i < 0) {
						continue;
					}
					// Any field other than int, long or boolean receives the text, so it must
					// accept a String; otherwise Field.set throws IllegalArgumentException, which
					// is not wrapped. A NULL column reads as 0, false or null.
					if (f.getType() == int.class) {
						f.setInt(item, cursor.getInt(i));
					} else if (f.getType() == long.class) {
						f.setLong(item, cursor.getLong(i));
					} else if (f.getType() == boolean.class) {
						f.setBoolean(item, cursor.getInt(i) != 0);
					} else {
						f.set(item, cursor.getString(i));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			// Closing in finally frees the cursor even when reflection fails.
			cursor.close();
		}
		return list;
	}

	/** The public fields of an entity as the values of a row. */
	public static ContentValues values(Object item) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : item.getClass().getFields()) {
				Object v = f.get(item);
				if (v instanceof Boolean) {
					v = (Boolean) v ? 1 : 0;
				}
				values.put(f.getName(), v == null ? null : v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	// 收藏的题目和题目类别装入DataManager
	public void loadFavTitles() {
		DataManager dm = DataManager.Instance();
		SQLiteDatabase db = getReadableDatabase();
		dm.favTitleInfoList.clear();
		// Favourites are the rows whose Favorite equals 1.
		dm.favTitleInfoList.addAll(rows(db, TitleInfo.class, "SELECT * FROM TitleInfo WHERE Favorite=? ORDER BY TitleNum", "1"));
		dm.classInfoList.clear();
		dm.classInfoList.addAll(rows(db, ClassInfo.class, "SELECT * FROM ClassInfo ORDER BY rowid"));
	}

	// 一道收藏题目的原文、问题和解析装入DataManager
	public void loadTitle(TitleInfo info) {
		DataManager dm = DataManager.Instance();
		SQLiteDatabase db = getReadableDatabase();
		dm.textList.clear();
		dm.textList.addAll(rows(db, Text.class, "SELECT * FROM Text WHERE TitleNum=? ORDER BY SenIndex", "" + info.TitleNum));
		dm.anwserList.clear();
		dm.anwserList.addAll(rows(db, Answer.class, "SELECT * FROM Answer WHERE TitleNum=? ORDER BY QuesIndex", "" + info.TitleNum));
		// explains is the same list loadPaper fills, so whichever of the two ran last decides its
		// contents.
		dm.explains.clear();
		dm.explains.addAll(rows(db, Explain.class, "SELECT * FROM Explain WHERE TitleNum=? ORDER BY QuesIndex", "" + info.TitleNum));
	}
}

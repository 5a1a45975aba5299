/*
 * Caches blog posts in blog.db, one row per post keyed by its unique blogid. insertBlogs writes or
 * overwrites the posts it is given. getBlogs reads them back newest first through TLDBHelper.rows,
 * which fills each BlogContent field from the column of the same name.
 */
package com.telnonix.english.mba.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnonix.english.mba.entity.BlogContent;

import java.util.ArrayList;

/**
 * 日志缓存: the posts the server gave, by blogid.
 */
public class BlogHelper extends SQLiteOpenHelper {

	public BlogHelper(Context context) {
		super(context, "blog.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table blog (_id integer primary key autoincrement, blogid integer unique, subject text, message text, username text, uid text, dateline text, viewnum text, replynum text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * mode 1: the newest page (ids ignored); mode 2: the posts with startId <= blogid <= endId.
	 * Newest (highest blogid) first.
	 */
	public ArrayList<BlogContent> getBlogs(int startId, int endId, int mode) {
		if (mode == 1) {
			return TLDBHelper.rows(getReadableDatabase(), BlogContent.class, "select * from blog order by blogid desc limit 10");
		}
		// BETWEEN is inclusive, and the text arguments compare as numbers because blogid has
		// INTEGER affinity. A startId above endId gives an empty list.
		return TLDBHelper.rows(getReadableDatabase(), BlogContent.class, "select * from blog where blogid between ? and ? order by blogid desc",
				String.valueOf(startId), String.valueOf(endId));
	}

	public void insertBlogs(ArrayList<BlogContent> blogs) {
		SQLiteDatabase db = getWritableDatabase();
		for (BlogContent blog : blogs) {
			ContentValues values = new ContentValues();
			// "1024" is stored as 1024; a non-numeric blogid throws NumberFormatException, and the
			// posts before it stay written.
			values.put("blogid", Integer.parseInt(blog.blogid));
			values.put("subject", blog.subject);
			values.put("message", blog.message);
			values.put("username", blog.username);
			values.put("uid", blog.uid);
			values.put("dateline", blog.dateline);
			values.put("viewnum", blog.viewnum);
			values.put("replynum", blog.replynum);
			// REPLACE deletes the old row with the same blogid and inserts this one in its place.
			db.insertWithOnConflict("blog", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
}

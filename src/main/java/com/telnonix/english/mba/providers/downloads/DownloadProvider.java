/*
 * Keeps download rows in the table downloads of downloads.db, whose columns match
 * DownloadManager.COLUMNS and whose defaults give a new row status pending, total_size -1 and zero
 * bytes. Queries, updates and deletes pass the caller's selection straight to SQLite and ignore
 * the content URI.
 */
package com.telnonix.english.mba.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.telnonix.english.mba.providers.DownloadManager;

/**
 * The download rows that DownloadManager queues and DownloadService runs, in the app's own
 * database. A row that becomes pending (a new or a restarted download) starts the service.
 */
public class DownloadProvider extends ContentProvider {
	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// The database is version 1 and onUpgrade is empty, so raising the version leaves the old
		// table unchanged.
		mOpenHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
						+ " uri TEXT, media_type TEXT, total_size INTEGER DEFAULT -1, local_uri TEXT,"
						+ " status INTEGER DEFAULT " + DownloadManager.STATUS_PENDING + ", reason INTEGER DEFAULT 0,"
						+ " bytes_so_far INTEGER DEFAULT 0, notificationpackage TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/**
	 * Calling startService on a service that is already running delivers one more onStartCommand,
	 * which DownloadService treats as a request to scan again.
	 */
	private void startService() {
		getContext().startService(new Intent(getContext(), DownloadService.class));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mOpenHelper.getReadableDatabase().query("downloads", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insert returns -1 on failure; the service is still started and the returned URI then
		// ends in /-1.
		long id = mOpenHelper.getWritableDatabase().insert("downloads", null, values);
		startService();
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update("downloads", values, selection, selectionArgs);
		// Going through Integer.valueOf covers an update without a status key: getAsInteger then
		// returns null and equals is false.
		if (Integer.valueOf(DownloadManager.STATUS_PENDING).equals(values.getAsInteger("status"))) {
			startService();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().delete("downloads", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

package com.telnonix.english.mba.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The app's own download manager: it queues HTTP downloads as rows of the download provider,
 * which providers.downloads.DownloadService runs, and reads their state back. A query's columns
 * come in the order of COLUMNS: total bytes at 5 (-1 while unknown), bytes so far at 9.
 */
public class DownloadManager {
	public static final Uri CONTENT_URI = Uri.parse("content://com.telnonix.english.mba.downloads/my_downloads");
	/**
	 * Readers use column indexes, so the order must not change: DownloadService reads 0, 1, 2, 3,
	 * 6 and 10.
	 */
	public static final String[] COLUMNS = { "_id", "title", "description", "uri", "media_type", "total_size",
			"local_uri", "status", "reason", "bytes_so_far", "notificationpackage" };

	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	private ContentResolver mResolver;
	private String mPackageName;

	public DownloadManager(ContentResolver resolver, String packageName) {
		mResolver = resolver;
		mPackageName = packageName;
	}

	/** Queues the download; the service starts it when the ones before it are done. */
	public long enqueue(Request request) {
		ContentValues values = new ContentValues();
		values.put("uri", request.mUri.toString());
		values.put("title", request.mTitle);
		values.put("description", request.mDescription);
		values.put("local_uri", request.mDestinationUri.toString());
		values.put("notificationpackage", mPackageName);
		// The provider's insert starts DownloadService, so the download begins with no further
		// call.
		return ContentUris.parseId(mResolver.insert(CONTENT_URI, values));
	}

	public Cursor query(Query query) {
		String selection = null;
		String[] args = null;
		// Without setFilterById every row is returned, ordered by _id.
		if (query.mIds != null) {
			args = new String[query.mIds.length];
			// For ids {4, 7} this builds "_id IN (?,?)" with the args "4" and "7".
			StringBuilder where = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				args[i] = Long.toString(query.mIds[i]);
				where.append(i == 0 ? "?" : ",?");
			}
			selection = "_id IN (" + where + ")";
		}
		return mResolver.query(CONTENT_URI, COLUMNS, selection, args, "_id");
	}

	/** Downloads the given rows again from the start. */
	public void restartDownload(long... ids) {
		// Setting status back to pending makes the provider start the service again. The sizes are
		// reset to unknown and zero.
		ContentValues values = new ContentValues();
		values.put("status", STATUS_PENDING);
		values.put("total_size", -1);
		values.put("bytes_so_far", 0);
		for (long id : ids) {
			mResolver.update(CONTENT_URI, values, "_id=?", new String[] { Long.toString(id) });
		}
	}

	public static class Query {
		private long[] mIds;

		public Query setFilterById(long... ids) {
			mIds = ids;
			return this;
		}
	}

	public static class Request {
		private Uri mUri;
		private Uri mDestinationUri;
		private String mTitle;
		private String mDescription;

		public Request(Uri uri) {
			mUri = uri;
		}

		/** The file subPath in the folder dirType of external storage. */
		public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// The folder is created here, when the request is built, not when the download runs.
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			dir.mkdirs();
			mDestinationUri = Uri.withAppendedPath(Uri.fromFile(dir), subPath);
			return this;
		}

		public Request setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Request setDescription(String description) {
			mDescription = description;
			return this;
		}
	}
}

/*
 * Each onStartCommand sets mPendingUpdate. One worker thread at a time clears the flag and scans
 * the pending rows in _id order, and it exits only when a new pass begins with the flag already
 * clear. download moves each row from running to successful or failed through provider updates.
 */
package com.telnonix.english.mba.providers.downloads;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.providers.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the download provider's pending rows one at a time on a worker thread: it fetches each
 * row's uri over HTTP (through the server setting), writes the file at its local_uri, keeps
 * total_size and bytes_so_far current, and at the end, done or failed, sends
 * android.intent.action.DOWNLOAD_COMPLETE with the row's title and description. A failed
 * download leaves no file behind.
 */
public class DownloadService extends Service {
	private Thread mUpdateThread;
	private boolean mPendingUpdate;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The flag and the thread check share one lock, so a start that races with the worker's
		// exit is either seen by its next pass or starts a new thread.
		synchronized (this) {
			mPendingUpdate = true;
			if (mUpdateThread == null) {
				mUpdateThread = new Thread() {
					public void run() {
						runPending();
					}
				};
				mUpdateThread.start();
			}
		}
		return START_STICKY;
	}

	private void runPending() {
		while (true) {
			synchronized (this) {
				// A start that arrives during a scan sets the flag again, so rows queued in the
				// meantime get another pass before the thread quits.
				if (!mPendingUpdate) {
					mUpdateThread = null;
					return;
				}
				mPendingUpdate = false;
			}
			Cursor cursor = getContentResolver().query(DownloadManager.CONTENT_URI, DownloadManager.COLUMNS, "status=?",
					new String[] { "" + DownloadManager.STATUS_PENDING }, "_id");
			// The column indices follow COLUMNS: 0 id, 1 title, 2 description, 3 uri, 6 local_uri
			// and 10 notificationpackage.
			while (cursor.moveToNext()) {
				download(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(6), cursor.getString(10));
			}
			cursor.close();
		}
	}

	private void download(long id, String title, String description, String uri, String localUri, String packageName) {
		ContentResolver resolver = getContentResolver();
		String[] args = { "" + id };
		ContentValues values = new ContentValues();
		// Marking the row running first keeps a later scan, which selects only pending rows, from
		// starting it a second time.
		values.put("status", DownloadManager.STATUS_RUNNING);
		resolver.update(DownloadManager.CONTENT_URI, values, "_id=?", args);
		File file = new File(Uri.parse(localUri).getPath());
		values.clear();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ClientSession.toServerUrl(uri)).openConnection();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// An HTTP code such as 404 is stored as reason, and the row ends as failed through
				// the catch below.
				values.put("reason", code);
				throw new IOException("HTTP " + code);
			}
			// getContentLengthLong is -1 when the server sends no length, which matches the
			// column's value for unknown.
			values.put("total_size", conn.getContentLengthLong());
			values.put("media_type", conn.getContentType());
			resolver.update(DownloadManager.CONTENT_URI, values, "_id=?", args);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long current = 0;
			int n;
			try {
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					values.clear();
					values.put("bytes_so_far", current);
					// The provider is updated after every read of up to 8192 bytes, so a 1 MB file
					// makes at least 128 updates.
					resolver.update(DownloadManager.CONTENT_URI, values, "_id=?", args);
				}
			} finally {
				out.close();
				in.close();
			}
			// values still holds the last bytes_so_far, and total_size is set to the count
			// actually read.
			values.put("total_size", current);
			values.put("status", DownloadManager.STATUS_SUCCESSFUL);
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			values.put("status", DownloadManager.STATUS_FAILED);
		}
		resolver.update(DownloadManager.CONTENT_URI, values, "_id=?", args);

		Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETE");
		// setPackage limits the broadcast to the app named in the row's notificationpackage.
		intent.setPackage(packageName);
		intent.putExtra("title", title);
		intent.putExtra("description", description);
		sendBroadcast(intent);
	}
}

package com.testin.agent.data;

import android.content.Context;

import com.testin.agent.message.ReportMessage;
import com.testin.agent.util.ExceptionStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the testin crash SDK's log cache: the reports ExceptionStore kept while they could
 * not be sent, handed out as one pending "log" message and dropped once uploaded.
 */
public class LogCache {
	private File file;

	public LogCache(Context context) {
		file = ExceptionStore.cacheFile(context);
	}

	public ReportMessage getPendingLog() {
		try {
			JSONArray logs = new JSONArray();
			for (String line : ExceptionStore.read(file).split("\n")) {
				if (line.length() > 0) {
					logs.put(new JSONObject(line));
				}
			}
			if (logs.length() == 0) {
				return null;
			}
			ReportMessage message = new ReportMessage();
			message.setAction("log");
			message.setData(new JSONObject().put("logs", logs));
			return message;
		} catch (Exception e) {
			return null;
		}
	}

	/** The pending logs were accepted: they leave the cache. */
	public void markUploaded(int count) {
		file.delete();
	}

	/** The pending logs were refused: they stay for the next report. */
	public void markFailed(int count) {
	}
}

package com.testin.agent.util;

import android.content.Context;

import com.testin.agent.data.ExceptionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the testin crash SDK's exception store: builds a report's data and keeps the
 * reports that could not be sent, one JSON line each, in the app's files folder.
 */
public class ExceptionStore {
	public static File cacheFile(Context context) {
		return new File(context.getFilesDir(), "testin_crash.log");
	}

	public static void saveToCache(Context context, ExceptionInfo info) {
		try {
			FileWriter writer = new FileWriter(cacheFile(context), true);
			writer.write(buildCrashData(info) + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String read(File file) throws IOException {
		if (!file.exists()) {
			return "";
		}
		FileInputStream in = new FileInputStream(file);
		byte[] data = new byte[(int) file.length()];
		int n = 0;
		while (n < data.length) {
			n += in.read(data, n, data.length - n);
		}
		in.close();
		return new String(data, "UTF-8");
	}

	public static JSONObject buildCrashData(ExceptionInfo info) {
		JSONObject data = new JSONObject();
		try {
			data.put("type", info.type);
			data.put("et", info.info);
			data.put("sign", info.sign);
			data.put("time", AgentUtils.timestamp);
		} catch (JSONException e) {
		}
		return data;
	}

	public static JSONObject buildExceptionData(ExceptionInfo info) {
		return buildCrashData(info);
	}
}

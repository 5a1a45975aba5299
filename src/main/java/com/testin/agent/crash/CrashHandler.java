/*
 * Catches uncaught exceptions and uploads them as crash reports through a single lazily created
 * instance. uncaughtException turns the throwable into a stack trace, and reportSync starts a
 * SyncReportThread and polls until the volatile reportDone flag turns true before the saved
 * default handler runs. report does the upload: offline it caches the exception, otherwise it
 * posts a typed message plus any pending log and caches again when the reply is empty, rejected or
 * the post fails.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.base.AgentLog;
import com.testin.agent.data.ExceptionInfo;
import com.testin.agent.data.LogCache;
import com.testin.agent.message.ReportMessage;
import com.testin.agent.util.AgentUtils;
import com.testin.agent.util.AppInfo;
import com.testin.agent.util.ExceptionStore;
import com.testin.agent.util.NetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 捕捉应用程序中的异常,收集异常日志,操作API上传奔溃日志信息
 * </p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{

	/**
	 * Captured once in the constructor, so it is whichever default handler was installed when
	 * getInstance first ran.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;/* 系统默认UncaughtExceptionHandler */
	Context context;
	private static CrashHandler instance;

	/**
	 * Written on the report path and read by the polling loop in reportSync on another thread;
	 * volatile lets the loop see the write.
	 */
	volatile boolean reportDone = false;
	boolean exceptionReported = false;

	private CrashHandler(Context context)
	{
		this.context = context;
		saveDefaultHandler();
	}

	/**
	 * Only the first caller's context is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public static CrashHandler getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CrashHandler(context);
		}
		return instance;
	}

	private void saveDefaultHandler()
	{
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	// 报告异常信息
	void report(ExceptionInfo exceptionIf)
	{
		ReportMessage json = new ReportMessage();
		LogCache cache = new LogCache(context);
		ReportMessage logJson = cache.getPendingLog();
		/************ 上传前检查网络 ************/
		boolean networkConnected = NetUtils
				.isNetworkAvailable(context);
		if (!networkConnected)
		{ // 如果网络不可用
			// 保存缓存
			ExceptionStore.saveToCache(context, exceptionIf);
			AgentLog.info("TesetinCrashHandler", "Current network is disconnected or disabled");
			reportDone = true;
			return;
		}

		// Type 10 sends crash data as action submit, 11 sends exception data as action exception;
		// any other value leaves both unset.
		int type = Integer.valueOf(exceptionIf.getType());
		switch (type)
		{
		case 10:
			json.setAction("submit");
			json.setData(ExceptionStore.buildCrashData(exceptionIf));
			break;
		case 11:
			json.setAction("exception");
			json.setData(ExceptionStore.buildExceptionData(exceptionIf));
			break;
		default:
			break;
		}
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(json.toJson());
		if (logJson != null)
		{
			jsonArray.put(logJson.toJson());
		}
		try
		{
			AgentUtils.updateTimestamp(null);
			int appVid = AppInfo.getAppVid(context);
			String result = HttpClient.post(NetUtils.buildUrl("/cpi/crash"),
					jsonArray.toString(), "submore", appVid);
			// An empty reply counts as failure: the exception is cached, and the finally block
			// still sets reportDone.
			if (TextUtils.isEmpty(result))
			{
				ExceptionStore
						.saveToCache(context, exceptionIf);
				return;
			}
			JSONObject resultJson = new JSONObject(result);
			// An en value of 0 means accepted and marks the pending log uploaded; any other value
			// caches the exception and marks the log failed.
			switch (resultJson.getInt("en"))
			{
			case 0:
				if (logJson != null)
				{
					cache.markUploaded(-1);
				}
				break;
			default:
				ExceptionStore.saveToCache(context, exceptionIf);
				if (logJson != null)
				{
					cache.markFailed(-1);
				}
				break;
			}
		}
		catch (Exception e)
		{
			ExceptionStore.saveToCache(context, exceptionIf);
			reportException(e);
		}
		finally
		{
			reportDone = true;
		}
	}

	// 手动提交异常信息
	public static void reportException(Exception e)
	{
		try
		{
			JSONObject exJson = new JSONObject();
			exJson.put("et", AgentUtils.getStackTraceString(e));

			String exString = exJson.toString();
			HttpClient.post(NetUtils.buildUrl("/cpi/crash"),
					exString, "sdkcatch", 30000);
		}
		catch (Exception ex)
		{
			AgentLog.error("TesetinCrashHandler", "Exception: " + ex.toString());
		}

	}

	// 以工作者解耦形式同步发送异常日志信息
	public void reportSync(int type, String crashInfo, String crashSign)
	{
		// Without a context nothing is uploaded or waited for; the problem goes out through
		// reportException instead.
		if (context == null)
		{
			reportException(new Exception("mContext is null"));
		}
		else
		{
			AgentUtils.updateTimestamp(null);
			Thread thread = new SyncReportThread(this, type, crashInfo, crashSign);
			thread.start();
			// Polls every millisecond until the worker sets reportDone. reportDone is never
			// reset, so a second call returns at once.
			while (reportDone == false)
			{
				try
				{
					Thread.sleep(1);
				}
				catch (Exception e)
				{
					reportException(e);
				}
			}
		}
	}

	// 异步提交异常日志信息
	public void reportAsync(int type, String crashInfo, String crashSign)
	{
		if (context == null)
			return;
		if (exceptionReported == true)
		{
			AgentLog.error("TesetinCrashHandler", "Exception info is reported");
			return;
		}
		AgentUtils.updateTimestamp(null);
		Thread thread = new AsyncReportThread(this, type, crashInfo, crashSign);
		thread.start();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// Once any report has completed, a later crash skips both reporting and the default
		// handler and ends the process at once.
		if (reportDone == true)
		{
			AgentLog.error("TesetinCrashHandler", "Crash info is reported");
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		String crashInfo = AgentUtils.getStackTraceString(ex);
		reportSync(10, crashInfo, "");

		defaultHandler
				.uncaughtException(thread, ex);
	}

}

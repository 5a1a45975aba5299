package com.testin.agent.crash;

import com.testin.agent.data.ExceptionInfo;

/** Stand-in for the testin crash SDK's report worker: sends one report through its CrashHandler. */
class SyncReportThread extends Thread {
	CrashHandler handler;
	ExceptionInfo info;

	SyncReportThread(CrashHandler handler, int type, String crashInfo, String crashSign) {
		this.handler = handler;
		info = new ExceptionInfo(type, crashInfo, crashSign);
	}

	@Override
	public void run() {
		handler.report(info);
	}
}

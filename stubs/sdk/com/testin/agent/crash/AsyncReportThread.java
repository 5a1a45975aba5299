package com.testin.agent.crash;

/** Stand-in for the testin crash SDK's background report worker: a report sent once. */
class AsyncReportThread extends SyncReportThread {
	AsyncReportThread(CrashHandler handler, int type, String crashInfo, String crashSign) {
		super(handler, type, crashInfo, crashSign);
	}

	@Override
	public void run() {
		super.run();
		handler.exceptionReported = true;
	}
}

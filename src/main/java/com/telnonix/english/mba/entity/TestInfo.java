package com.telnonix.english.mba.entity;

//听力年份
public class TestInfo {
	/**
	 * Progress and both flags take Java defaults of 0 and false.
	 */
	public String year;
	//是否正在下载
	public boolean isDownloading;
	//是否准备开始下载
	public boolean isWaiting;
	//下载进度
	public int Progress;
}

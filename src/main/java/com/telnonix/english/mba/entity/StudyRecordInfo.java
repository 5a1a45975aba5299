/*
 * Record for one study session. IsUpload starts false, and every other field is a String starting
 * null, including the begin, end and update times.
 */
package com.telnonix.english.mba.entity;

public class StudyRecordInfo {
	public String uid;
	public String appId;
	public String appName;
	public String Device;
	public String IP;
	public String BeginTime;
	public String EndTime;
	public String LessonId;
	public String Lesson;
	public String TestNumber;
	public String EndFlg;
	public String updateTime;
	public String DeviceId;//设备id
	public boolean IsUpload;	
	
	public StudyRecordInfo(){
		IsUpload = false;
	}
	

}

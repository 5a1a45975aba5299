/*
 * Public-field record for one deletable data entry; the constructor sets all four Strings to
 * empty.
 */
package com.telnonix.english.mba.entity;

public class DelDataInfo {
	public String strTimeChn;
	public String TestTime;
	public String strSize;
	public String dirPath;
	
	public DelDataInfo(){
		strTimeChn = "";
		TestTime = "";
		strSize = "";
		dirPath = "";
	}
}

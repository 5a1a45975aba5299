/*
 * Record for one question pack. Only pause gets an explicit start value of false; the Strings
 * start null, the counts and Progress start at zero, and the other flags start false.
 */
package com.telnonix.english.mba.entity;

public class PackInfo {
	
	public String PackName;
	public String ProductId;
	public boolean IsDownload;
	public int TitleSum;
	public int QuestionSum;
	public int RightSum;
	public int id;
	public boolean IsVip;
	public boolean IsFree;
	public float Progress;
	public boolean pause = false;
	
	public PackInfo(){
	}
}

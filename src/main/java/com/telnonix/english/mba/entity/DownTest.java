/*
 * Download record; the constructor empties packName and sound and leaves titleNum at zero.
 */
package com.telnonix.english.mba.entity;

public class DownTest {
	
	public String packName;
	public int titleNum;
	public String sound;
	
	public DownTest(){
		packName = "";
		sound = "";
	}
}

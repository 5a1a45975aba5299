/*
 * Explanation record for one question, with every field, even the numeric-looking ones, held as a
 * String.
 */
package com.telnonix.english.mba.entity;

public class Explain {
	public String TestTime;
	public String TestType;
	public String Number;
	public String PartType;
	public String TitleNum;
	public String QuesIndex;
	public String Keys;
	public String Explain;
	public String Knowledge;
	public Explain(){
		TestTime = "";
		TestType = "";
		Number = "";
		Keys = "";
		Explain = "";
		Knowledge = "";
	}
	
	@Override
	public String toString() {
		// Only Keys, Explain and Knowledge appear, with a blank line between each, so the result
		// reads as three paragraphs.
		return Keys+"\n\n"+Explain+"\n\n"+Knowledge;
	}
}

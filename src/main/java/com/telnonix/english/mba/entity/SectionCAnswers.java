/*
 * Answer comparison record; the constructor sets only bCorrect and KeyWordsCount, so both answer
 * Strings and iNum keep Java's defaults of null and zero.
 */
package com.telnonix.english.mba.entity;

public class SectionCAnswers {
	public String strUserAnswer;
	public String strStandardAnswer;
	public boolean bCorrect;
	public int iNum;
	public int KeyWordsCount;
	
	public SectionCAnswers(){
		bCorrect = false;
		KeyWordsCount = 0;
	}
}

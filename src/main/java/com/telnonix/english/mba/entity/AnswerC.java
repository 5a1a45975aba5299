/*
 * Public-field record for one answer with up to three keywords; the constructor sets every String
 * to empty and both ints to zero, so no field starts null.
 */
package com.telnonix.english.mba.entity;

public class AnswerC {
	public String TestTime;
	public int Number;
	
	public String Question;
	public String Answer;
	public String Sound;
	public String KeyWord1;
	public String KeyWord2;
	public String KeyWord3;
	public int KeyWordsCount;
	public String localSound;
	
	public AnswerC(){
		TestTime = "";
		Number = 0;
	
		Question = "";
		Answer = "";
		Sound = "";
		KeyWord1 = "";
		KeyWord2 = "";
		KeyWord3 = "";
		KeyWordsCount = 0;
		localSound = "";
	}
}

/*
 * Public-field record for one answer entry of a question; with the empty constructor every int
 * starts at zero and every String at null.
 */
package com.telnonix.english.mba.entity;

public class Answer {

	public int TestType;
	public int PartType;
	public int TitleNum;
	public int QuesIndex;
	public int IsSingle;
	public String QuesText;
	public String QuesImage;
	public String Sound;
	public String Answer;
	public String AnswerText;
	public int AnswerNum;
	public Answer(){}
}

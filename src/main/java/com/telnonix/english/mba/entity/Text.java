/*
 * One sentence row with its translation, sound and timing; there is no constructor, so Strings
 * start null and ints zero.
 */
package com.telnonix.english.mba.entity;

public class Text {
	public int TestType;
	public int PartType;
	public int TitleNum;
	public int SenIndex;
	public String Sentence;
	public String SentenceCn;
	public String Sound;
	public int Timing;
	public String TitleName;
}

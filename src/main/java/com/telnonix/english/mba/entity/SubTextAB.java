/*
 * One sentence of a text; the constructor sets every field except Sound, which stays null.
 */
package com.telnonix.english.mba.entity;

public class SubTextAB {
	public int NumberIndex;
	public int Timing;
	public String Sentence;
	public String Sound;
	public String Sex;
	public SubTextAB(){
		NumberIndex = 0;
		Timing = 0;
		Sentence = "";
		Sex = "";
	}
}

/*
 * One sentence with three timing values; the constructor zeroes every number and empties Sentence,
 * so no field starts null.
 */
package com.telnonix.english.mba.entity;

public class SubTextC {
	public int NumberIndex;
	public int Timing1;
	public int Timing2;
	public int Timing3;
	
	public String Sentence;
	public int Qwords;
	public SubTextC(){
		NumberIndex = 0;
		Timing1 = 0;
		Timing2 = 0;
		Timing3 = 0;
		Sentence = "";
		Qwords = 0;
	}
}

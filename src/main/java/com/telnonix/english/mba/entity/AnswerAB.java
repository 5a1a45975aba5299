package com.telnonix.english.mba.entity;

/** One question of sections A to C (and a merged one of D): its paper, number, text and answer. */
public class AnswerAB {
	public String TestTime = "";
	/**
	 * Matched against TestRecord.TestNumber on the answer card.
	 */
	public int Number;
	public String Question = "";
	public String Answer = "";
	public String Sound = "";
	public String localSound = "";
}

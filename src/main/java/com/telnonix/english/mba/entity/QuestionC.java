/*
 * Holds a sentence and a word count in private fields; the class declares no methods and no
 * constructor.
 */
package com.telnonix.english.mba.entity;

public class QuestionC {
	private String sentence;
	private int QWords;
}

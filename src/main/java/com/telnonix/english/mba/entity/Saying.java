/*
 * Record for one saying in English and Chinese; the constructor empties both texts and sets id to
 * zero.
 */
package com.telnonix.english.mba.entity;

public class Saying {
	public int id;
	public String English;
	public String Chinese;

	public Saying() {
		id = 0;
		English = "";
		Chinese = "";
	}
}

/*
 * Pairs a year with its paid state, both kept as Strings with no defaults, so both start null.
 */
package com.telnonix.english.mba.entity;

//判断该属于哪个年份，是否已经购买
public class YearPaid {
	public String year;
	public String paid;
}

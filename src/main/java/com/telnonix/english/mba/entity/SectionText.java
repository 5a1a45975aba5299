package com.telnonix.english.mba.entity;

import java.util.ArrayList;

/** The subtitles of one section item: SubTextAB sentences for sections A to C, SubTextC for D. */
public class SectionText {
	/**
	 * Both lists start empty, never null.
	 */
	public ArrayList<SubTextAB> subTexts = new ArrayList<SubTextAB>();
	public ArrayList<SubTextC> subTextCs = new ArrayList<SubTextC>();
}

/*
 * A process-wide holder of public lists that screens fill and read directly. Instance creates the
 * object lazily the first time and returns that same object afterwards, so every caller reads and
 * changes the very same list objects.
 */
package com.telnonix.english.mba.manager;

import android.os.Environment;

import com.telnonix.english.mba.entity.Answer;
import com.telnonix.english.mba.entity.AnswerAB;
import com.telnonix.english.mba.entity.BlogContent;
import com.telnonix.english.mba.entity.ClassInfo;
import com.telnonix.english.mba.entity.Explain;
import com.telnonix.english.mba.entity.SectionText;
import com.telnonix.english.mba.entity.Text;
import com.telnonix.english.mba.entity.TitleInfo;

import java.util.ArrayList;

/** The data the screens share: the open paper's sections, favourites and blog posts. */
public class DataManager {
	private static DataManager instance;
	/**
	 * Computed once when the class loads, from the external storage root; for a root of /sdcard it
	 * is /sdcard/knapp/mba/audio.
	 */
	public static String pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp" + "/mba" + "/audio";

	/**
	 * Each kind of data comes as four lists, one for each letter A to D in the field names; every
	 * list starts empty.
	 */
	public ArrayList<String> titleListA = new ArrayList<String>();
	public ArrayList<String> titleListB = new ArrayList<String>();
	public ArrayList<String> titleListC = new ArrayList<String>();
	public ArrayList<String> titleListD = new ArrayList<String>();
	public ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
	public ArrayList<AnswerAB> sectionAnswerB = new ArrayList<AnswerAB>();
	public ArrayList<AnswerAB> sectionAnswerC = new ArrayList<AnswerAB>();
	public ArrayList<AnswerAB> sectionAnswerD = new ArrayList<AnswerAB>();
	public ArrayList<SectionText> sectionAtext = new ArrayList<SectionText>();
	public ArrayList<SectionText> sectionBtext = new ArrayList<SectionText>();
	public ArrayList<SectionText> sectionCtext = new ArrayList<SectionText>();
	public ArrayList<SectionText> sectionDtext = new ArrayList<SectionText>();
	public ArrayList<Explain> explains = new ArrayList<Explain>();
	public ArrayList<Answer> anwserList = new ArrayList<Answer>();
	public ArrayList<Text> textList = new ArrayList<Text>();
	public ArrayList<TitleInfo> titleInfoList = new ArrayList<TitleInfo>();
	public ArrayList<TitleInfo> favTitleInfoList = new ArrayList<TitleInfo>();
	public ArrayList<ClassInfo> classInfoList = new ArrayList<ClassInfo>();
	public ArrayList<BlogContent> blogList = new ArrayList<BlogContent>();

	/**
	 * synchronized makes the null check and the creation one step, so two threads that call this
	 * first at the same time still get one instance.
	 */
	public static synchronized DataManager Instance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}
}

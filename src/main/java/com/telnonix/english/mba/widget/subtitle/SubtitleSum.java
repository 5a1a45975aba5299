/*
 * Collects all subtitle texts, outline answers and an mp3 address for one reading or listening
 * item, and maps a playback second to a paragraph index.
 */
package com.telnonix.english.mba.widget.subtitle;

import com.telnonix.english.mba.entity.Answer;
import com.telnonix.english.mba.entity.Text;

import java.util.ArrayList;

/**
 * 
 * @explain 这个类用来储存某一道阅读(将有若干的段落)或某一道听力(将有唯一的段落)所有字幕的集合
 */
public class SubtitleSum {
	/**用来保存某一道阅读或某一道听力的所有字幕*/
	public ArrayList<Text> textsList = new ArrayList<>();
	/**用来保存听力文章的mp3下载地址*/
	public String mp3Url;
	/**用来保存某一道阅读或某一道听力对应的大纲*/
	public ArrayList<Answer> answers = new ArrayList<>();
	/** 题集名称*/
	private String packNameString;
	/** 标题名称*/
	private String titleNameString;
	/**题集中的位置*/
	private int position;
	private int titleNum;
	public boolean favorites;
	/**
	 * 
	 * @param second
	 *            某一秒在音频文件的播放时间（单位：秒）
	 * @return 该秒在听力文章的那一个段落里面
	 */
	public int getParagraph(int second) {
		int paragraph =0;
		if(textsList == null || textsList.size() == 0) {//总场空的时候，返回为第0段
			paragraph = 0;
		} else if(textsList!=null && textsList.size() != 0) {
			// Counts entries whose Timing is at or below second, stopping at the first later one:
			// with Timings 0, 30, 60 and second 45 the result is 2, and past the last Timing it
			// returns the list size.
			for(int index=0; index<textsList.size();index++,paragraph++) {
				if(second < textsList.get(index).Timing) {
					break;
				}
				
			}
		}
		return paragraph;
	}
}

/*
 * Plain data holder for one subtitle snippet: paragraph, time point, text, timeline position in
 * milliseconds, favorite flag, language code and article title, with LANG_EN and LANG_CH as the
 * language values.
 */
package com.telnonix.english.mba.widget.subtitle;

public class Subtitle {
	/**
	 * 该snippet所在的段落.paragraph=(-1|0|1....n):<br/>
	 * -1为标题,0为问题,大于1的数都表示该snippet所在的段落数
	 */
	public int paragraph;
	/**
	 * 该片段在所在的时间点
	 */
	public int pointInTime;
	/**
	 * 该snippet的内容
	 */
	public String content;
	/**
	 * 该snippet所在时间轴
	 */
	public long millisecond ;

	public boolean favorites;
	/**用来标识是什么语言 */
	public int language = LANG_EN;//0：英文 1：中文
	
	public final static int LANG_EN = 0;
	public final static int LANG_CH = 1;

	public String articleTitle;
	

}

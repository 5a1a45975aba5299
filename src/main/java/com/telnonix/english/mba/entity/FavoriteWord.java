package com.telnonix.english.mba.entity;

/**
 * 收藏的单词
 */

public class FavoriteWord {

	/**
	 * id
	 */
	public int id;

	/**
	 * 英文单词
	 */
	public String Word;

	/**
	 * 该单词的音标
	 */
	public String pron;

	/**
	 * 该单词的中文意思
	 */
	public String def;

	/**
	 * 该单词的其他词意
	 */
	public String examples = "";

	/**
	 * 该单词的发音语音
	 */
	public String audio;

	/**
	 * 用户ID
	 */
	public String userId;

	/**
	 * 用户名字
	 */
	public String userName;

	/**
	 * 加入时间
	 */
	public String CreateDate;

	/**
	 * 是否云端
	 */
	public int isCloud;
	
	/**
	 * Only examples and lang default to empty; the other strings start null and numeric fields
	 * start at 0.
	 */
	public String lang = "";
	

}

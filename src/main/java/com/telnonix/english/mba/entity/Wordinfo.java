package com.telnonix.english.mba.entity;

/**
 * @ClassName: Wordinfo
 * @Description: 词汇接口接收到服务器的json数据实体
 */
public class Wordinfo
{
	/**
	 * 单词
	 */
	public String wordname;
	
	/**
	 * 单词所在哪一节选段
	 */
	public String testpart;

	/**
	 * 用户id
	 */
	public String memberid;
	
	/**
	 * 版本号
	 */
	public String version;
	
	/**
	 * 应用名称
	 */
	public String appname;
	
	/**
	 * 单词动作
	 */
	public String action;
	
	/**
	 * 数据库自增id
	 */
	public String id;
	
	/**
	 * 记录时间
	 */
	public String logdate;

}

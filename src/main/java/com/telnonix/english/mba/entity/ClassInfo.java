/*
 * Public-field record for one category. Every field is a String starting empty rather than null,
 * including id and order_index, so any numeric use needs parsing first.
 */
package com.telnonix.english.mba.entity;

public class ClassInfo {
	/**
	 * 类别名字
	 */
	public String title = "";
	/**
	 * 来源
	 */
	public String source = "";
	/**
	 * 所属二级类
	 */
	public String second_class = "";
	/**
	 * 题型
	 */
	public String question_type = "";
	public String qid = "";
	/**
	 * 排序
	 */
	public String order_index = "";
	public String id = "";
	public String frist_class = "";
	/**
	 * 创建时间
	 */
	public String createTime = "";

}

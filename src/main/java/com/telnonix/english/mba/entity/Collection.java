/*
 * Favourite entry record; isDelete starts false and the other fields start empty or zero.
 */
package com.telnonix.english.mba.entity;

/**
 * 收藏实体类
 * @ClassName: Collection
 */
public class Collection {
	public String TestTime = "";
	public int TestType = 0;
	public int Number = 0;	
	
	//添加时间
	public String AddTime = "";
	
	public boolean isDelete = false;
}

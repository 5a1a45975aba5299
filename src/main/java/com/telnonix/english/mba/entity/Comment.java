/*
 * Record for one comment reply, which can carry the avatar both as a URL and as a decoded Bitmap.
 * The text fields start empty, while userid and picbitmap start null.
 */
package com.telnonix.english.mba.entity;

import android.graphics.Bitmap;

/**
 * 评时用户对其评论的回复信息
 *
 */
public class Comment{
	public int flag;
	/**
	 * 昵称
	 */
	public String username = "";
	/**
	 * 头像图片URl
	 */
	public String imgsrc = "";
	/**
	 * 评论内容
	 */
	public String body = "";
	/**
	 * 日期
	 */
	public String date = "";
	/**
	 * 评论id 
	 */
	public int id;
	
	/**
	 * 头像图片Bitmap
	 */
	public Bitmap picbitmap;
	
	/***
	 * 是否删除
	 */
	public boolean isDelete;
	
	public String userid;
	
	/**
	 * 评论总页码
	 */
	public int totalPage;
}

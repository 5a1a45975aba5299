/*
 * Public-field record for one blog post. Every String field, including the numeric-looking ones,
 * starts null, so callers reading an unset field get null rather than empty text; _id starts at
 * zero.
 */
package com.telnonix.english.mba.entity;

public class BlogContent {
	public String blogid = null;
	public String subject = null;
	public String viewnum = null;
	public String replynum = null;
	public String dateline = null;
	public String noreply = null;
	public String friend = null;
	public String password = null;
	public String favtimes = null;
	public String sharetimes = null;
	// 正文内容
	public String message = null;
	public String ids = null;
	public String username = null;
	public String uid = null;
	public int _id;
}

package com.telnonix.english.mba.entity;

import java.io.Serializable;

/**
 * 广告栏
 */
public class Banner implements Serializable {
	/**
	 * Banner广告名字
	 */
	public String name = "";
	/**
	 * url地址
	 */
	public String url = "";
	/**
	 * 图片地址
	 */
	public String imgUrl = "";
}

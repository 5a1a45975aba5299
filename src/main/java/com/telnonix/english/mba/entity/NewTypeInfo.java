package com.telnonix.english.mba.entity;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID; field changes break stored or passed
 * instances.
 */
public class NewTypeInfo implements Serializable {
	public String id;// 新资讯文章的唯一ID

	public String Type;// 新资讯文章的类型

	public String Title;// 新资讯的标题

	public String Url;// 新资讯的跳转Url
	public String Des;// 新资讯的描述
	public String Imgurl;// 图标的Url
	public String Img;

	public String Date;// 新资讯的发布时间
}

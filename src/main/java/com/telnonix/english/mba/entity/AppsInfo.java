package com.telnonix.english.mba.entity;

import java.io.Serializable;

/**
 * 推荐应用
 *
 */
public class AppsInfo implements Serializable {

	/**
	 * 应用id
	 */
	public String id;

	/**
	 * 应用名称
	 */
	public String name;

	/**
	 * 应用描述
	 */
	public String des;

	/**
	 * Unlike the other fields this one has no description; leave it null until assigned.
	 */
	public String url;

	/**
	 * 图标
	 */
	public String icon;

	/**
	 * 图片1
	 */
	public String img1;

	/**
	 * 图片2
	 */
	public String img2;

	/**
	 * 图片3
	 */
	public String img3;

	/**
	 * 图片4
	 */
	public String img4;

	/**
	 * 图片5
	 */
	public String img5;

	/**
	 * android地址
	 */
	public String androidurl;

	/**
	 * iosurl
	 */
	public String iosurl;

	/**
	 * 1：外链，2内链
	 */
	public String type;

	/**
	 * 版本号
	 */
	public String version;

	public String order;

	/**
	 * 创建时间
	 */
	public String createdate;

	/**
	 * 更新时间
	 */
	public String updatedate;

	/**
	 * Serializable with no declared serialVersionUID, so changing the field list alters the
	 * default one and breaks previously serialized instances.
	 */
	public AppsInfo() {
	}
}

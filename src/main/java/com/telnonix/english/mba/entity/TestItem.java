/*
 * Record for one test paper in a list; the constructor gives an empty name, isCompilete false and
 * progress zero.
 */
package com.telnonix.english.mba.entity;

public class TestItem {
	//试卷名
	public String TestName;
	//此试卷是否已有数据
	public boolean isCompilete;
	//若正在下载则显示进度
	public int progress;
	
	public TestItem(){
		TestName = "";
		isCompilete = false;
		progress = 0;
	}
}

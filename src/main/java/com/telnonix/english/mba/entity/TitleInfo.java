/*
 * Record for one title in a pack, with flags telling which texts and explanations exist and
 * whether it is VIP or a favourite. The constructor empties PackName, TitleName and songPath and
 * sets DownId to 0; every flag starts false and every count zero.
 */
package com.telnonix.english.mba.entity;

public class TitleInfo {
	public String PackName;
	public String TitleName;
	public int TitleNum;
	public int RightNum;
	public int QuesNum;
	public int PartType;
	public int TestType;
	//该题目是否是VIP题目
	public boolean Vip;
	//中英文文本
	public boolean EnText;
	public boolean CnText;
	//中英日文解析
	public boolean EnExplain;
	public boolean CnExplain;
 	public boolean JpText;
	public boolean JpExplain; 
	//是否已收藏
	public boolean Favorite;
	public int Handle;
	public String songPath;
	public long DownId;
	
	public int SoundTime;
	//学习时间
	public int StudyTime;
	
	public TitleInfo(){
		PackName = "";
		TitleName = "";
		songPath = "";
		DownId = 0;
	}
}

/*
 * Score row; the constructor starts both Strings empty and both ints at zero.
 */
package com.telnonix.english.mba.entity;

/**
 * 分数表
 * @ClassName: Score
 */
public class Score {
	public String TestTime;
	public int TestType;
	public int Score;
	
	public String AddTime;

	public Score() {
		TestTime = "";
		TestType = 0;
		Score = 0;
		AddTime = "";
	}

}

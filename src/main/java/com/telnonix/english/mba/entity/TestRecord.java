package com.telnonix.english.mba.entity;

public class TestRecord {
	public String uid;
	//试卷时间 或者是 听力的 年份
	public String TestTime;
	//试题ID
	public int TestNumber;
	//试卷id 或者是 听力的试卷ID
	public String LessonId;
	//用户上次答的答案
	public String UserAnswer;
	public int AnswerResult;
	public String RightAnswer;
	//作答开始时间
	public String BeginTime;	
	//是否已经更新
	public boolean IsUpload;
	
	/**
	 * Only UserAnswer and IsUpload are set; other strings stay null and AnswerResult is 0.
	 */
	public TestRecord(){
		UserAnswer = "";
		IsUpload = false;
	}
}

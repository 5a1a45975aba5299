package com.telnonix.english.mba.entity;

import java.io.Serializable;

/**
 * 用户信息
 *
 */
public class UserInfo implements Serializable {
	/**
	 * Serializable with the password and token as plain fields, so both travel with every
	 * serialized copy.
	 */
	public String user_id;// 用户id

	public String username;// 用户名

	public String is_valid;// 是否有效

	public String passwd;// 密码

	public String token;// token值，用来验证用户登录

	public String user_agent;// 操作登录的设备的信息

	public String lastlogin;// 最后一次登录的时间

	public String userfrom;// 用户注册来源

	public String ctime;// 用户创建的日期

	public String mac_address;// 用户登录的设备的MAC地址

	public String school;// 学校

	public String grade;// 年级

	public String major;// 专业

	public String nickname;// 用户昵称 

	public String avatar;// 用户headIcon

	public String email;// 用户邮箱

	public String end_time;// 过期时间 

	public String phone_number;// 用户联系电话

	public String source;// 数据来源

	public String score;// 分数

	public String type;// 类型

	//是否是VIP会员
	public String is_vip;// 0:非VIP用户，1：VIP用户 

	public String check_code;

}

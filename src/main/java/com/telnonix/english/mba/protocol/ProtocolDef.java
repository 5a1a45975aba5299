/*
 * Holds two shared base address constants, one for the JSON list server and one for the word
 * service.
 */
package com.telnonix.english.mba.protocol;

/**
 * 网络地址集合
 */
public class ProtocolDef {
	
	/**
	 * 源站JSON列表服务器地址
	 */
	public final static String REQUEST_URL = "http://api.studyhub.example/v2/api.studyhub";
	public final static String REQUEST_URL_WORD = "http://voa.studyhub.example/voa/UnicomApi" ;
	
}

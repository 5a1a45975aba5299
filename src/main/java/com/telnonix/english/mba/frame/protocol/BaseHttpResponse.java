package com.telnonix.english.mba.frame.protocol;

/**
 * 网络应答基类
 */
public abstract class BaseHttpResponse {

	/**
	 * Parses the reply text; an exception or false means a malformed reply.
	 */
	public abstract boolean parse(String text) throws Exception;
}

/*
 * Holds a request's full URL and pairs the request with the response type that parses its reply.
 */
package com.telnonix.english.mba.frame.protocol;

/**
 * 网络请求基类: 子类在构造时给出完整的地址
 */
public abstract class BaseHttpRequest {

	private String absoluteURI;

	protected void setAbsoluteURI(String absoluteURI) {
		this.absoluteURI = absoluteURI;
	}

	public String getAbsoluteURI() {
		return absoluteURI;
	}

	public abstract BaseHttpResponse createResponse();
}

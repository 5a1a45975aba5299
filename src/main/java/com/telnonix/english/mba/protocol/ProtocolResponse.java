/*
 * A callback the caller implements; finish receives the response object, and error carries no
 * failure detail.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;

/**
 * 用于通知网络请求成功和错误
 */
public interface ProtocolResponse {
	public void finish(BaseHttpResponse response);
	public void error();
}

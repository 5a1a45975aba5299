/*
 * A single callback that receives a parsed response together with the request it answers and that
 * request's rspCookie.
 */
package com.telnonix.english.mba.frame.network;

import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;

/**
 * 收到并解析好的应答, 在主线程回调
 */
public interface IResponseReceiver {
	public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie);
}

/*
 * Receives a failed request on the main thread, with the cookie that asynGetResponse returned for
 * it.
 */
package com.telnonix.english.mba.frame.network;

import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;

/**
 * 网络或解析错误, 在主线程回调
 */
public interface IErrorReceiver {
	public void onError(ErrorResponse errorInfo, BaseHttpRequest request, int rspCookie);
}

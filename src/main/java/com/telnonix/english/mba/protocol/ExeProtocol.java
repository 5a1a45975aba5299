/*
 * Connects ClientSession's asynchronous call to a ProtocolResponse: a parsed response goes to
 * finish and an error goes to error, while the request and rspCookie are dropped.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.frame.network.IErrorReceiver;
import com.telnonix.english.mba.frame.network.IResponseReceiver;
import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;

/**
 * 发送请求, 不阻塞; 每次调用回调一次 finish(解析好的应答) 或 error()
 */
public class ExeProtocol {

	public static void exe(BaseHttpRequest request, final ProtocolResponse protocolResponse) {
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {

			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				protocolResponse.finish(response);
			}
		}, new IErrorReceiver() {

			@Override
			public void onError(ErrorResponse errorInfo, BaseHttpRequest request, int rspCookie) {
				// The ErrorResponse and its message are dropped here, so the caller learns only
				// that the call failed.
				protocolResponse.error();
			}
		}, null);
	}
}

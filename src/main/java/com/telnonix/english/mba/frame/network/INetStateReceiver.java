/*
 * Callbacks for the stages of one HTTP exchange: connecting, sending the request, receiving the
 * reply, and ending in an error or a cancel. Every callback gets the request and its rspCookie.
 */
package com.telnonix.english.mba.frame.network;

import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;

/**
 * 网络状态回调
 */
public interface INetStateReceiver {
	public void onStartConnect(BaseHttpRequest request, int rspCookie);

	public void onConnected(BaseHttpRequest request, int rspCookie);

	/**
	 * totalLen is the full size to send, and each onSend call that follows passes a len.
	 */
	public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen);

	public void onSend(BaseHttpRequest request, int rspCookie, int len);

	public void onSendFinish(BaseHttpRequest request, int rspCookie);

	public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen);

	public void onRecv(BaseHttpRequest request, int rspCookie, int len);

	public void onRecvFinish(BaseHttpRequest request, int rspCookie);

	public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo);

	public void onCancel(BaseHttpRequest request, int rspCookie);
}

package com.umeng.comm.core.nets;

import com.umeng.comm.core.listeners.Listeners;

/** Stand-in for the umeng community SDK's request base: its HTTP method, path and listener. */
public class Request<T> {
	public enum HttpType {
		GET, POST
	}

	protected HttpType type;
	protected String url;
	protected Listeners.FetchListener<T> listener;

	public Request(HttpType type, String url, Listeners.FetchListener<T> listener) {
		this.type = type;
		this.url = url;
		this.listener = listener;
	}

	public HttpType getHttpMethod() {
		return type;
	}
}

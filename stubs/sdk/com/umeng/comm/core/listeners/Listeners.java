package com.umeng.comm.core.listeners;

/** Stand-in for the umeng community SDK's listener types. */
public class Listeners {
	public interface FetchListener<T> {
	}
}

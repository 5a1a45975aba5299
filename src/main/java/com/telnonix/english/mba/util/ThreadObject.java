/*
 * Work that ThreadManageUtil.sendRequest runs on a new thread, ignoring its result.
 */
package com.telnonix.english.mba.util;

public interface ThreadObject {
	public Object handleOperation();
}

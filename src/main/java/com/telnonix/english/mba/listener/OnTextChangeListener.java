/*
 * A single callback that is given the changed text string.
 */
package com.telnonix.english.mba.listener;

public interface OnTextChangeListener {
	public void onChange(String text);
}

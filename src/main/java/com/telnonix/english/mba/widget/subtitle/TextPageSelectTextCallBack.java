/*
 * Callback for passing on a selected text string or a selected paragraph number.
 */
package com.telnonix.english.mba.widget.subtitle;

public interface TextPageSelectTextCallBack {

	void selectTextEvent(String selectedText);

	void selectParagraph(int paragraph);

}

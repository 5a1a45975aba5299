/*
 * Turns a tap into the run of letters around the touched character and hands it to the callback.
 * Without a callback, the view behaves as a plain TextView.
 */
package com.telnonix.english.mba.widget.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text whose tapped word goes to its TextPageSelectTextCallBack.
 */
public class TextPage extends TextView {
	private TextPageSelectTextCallBack selectTextCallBack;

	public TextPage(Context context) {
		super(context);
	}

	public TextPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextpageSelectTextCallBack(TextPageSelectTextCallBack callBack) {
		selectTextCallBack = callBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (selectTextCallBack == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String text = getText().toString();
			int start = getOffsetForPosition(event.getX(), event.getY());
			// The selection grows left and right over letters from the touched offset. For "Hi, I"
			// touched at offset 2 (the comma), start moves back to 0 and end stays at 2, giving
			// "Hi". A tap with no letter on either side gives an empty string.
			int end = start;
			while (start > 0 && Character.isLetter(text.charAt(start - 1))) {
				start--;
			}
			while (end < text.length() && Character.isLetter(text.charAt(end))) {
				end++;
			}
			selectTextCallBack.selectTextEvent(text.substring(start, end));
		}
		// Every event is consumed while a callback is set, so ACTION_DOWN is claimed and the
		// matching ACTION_UP reaches this view.
		return true;
	}
}

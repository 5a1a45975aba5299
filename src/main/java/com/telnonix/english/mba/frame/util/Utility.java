package com.telnonix.english.mba.frame.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utility {

	/**
	 * @return the text of the first direct child named tag, or null when there is none
	 */
	public static String getSubTagContent(kXMLElement element, String tag) {
		// Only direct children are searched, in document order. The text is trimmed, so a tag that
		// is present but blank gives "", not null.
		for (int i = 0; i < element.getChildren().size(); i++) {
			kXMLElement child = (kXMLElement) element.getChildren().elementAt(i);
			if (child.getTagName().equals(tag)) {
				return child.getContents().trim();
			}
		}
		return null;
	}

	public static DisplayMetrics getMetric(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric;
	}
}

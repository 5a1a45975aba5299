package com.telnonix.english.mba.widget;

/**
 * Indicator for {@link ViewFlow}
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**
	 * Binds the indicator to the given {@link ViewFlow}
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * As ViewFlow can be scrolled tell the indicator how to behave on scrolling.
	 * The values are the current scroll position and current scroll progress to next item
	 * 
	 * @param h
	 * @param v
	 * @param oldh
	 * @param oldv
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}

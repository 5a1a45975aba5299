/*
 * Creates a child view for every adapter item at once and lays them side by side, each exactly the
 * pager's width, so page i starts at scroll x of i times the width. A drag scrolls directly, and
 * on release a Scroller animates to a page. Only when the animation finishes does the current page
 * change and the indicator and listener hear onSwitched. Adapter data changes rebuild every child.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * A horizontal pager over an adapter's views: one page as wide as the view at a time, swiped
 * left or right and snapped to the nearest page. Its FlowIndicator and ViewSwitchListener hear
 * of every scroll and every page switch.
 */
public class ViewFlow extends AdapterView<Adapter> {
	/**
	 * Pixels per second a release must exceed to turn the page, however far it was dragged.
	 */
	private static final int SNAP_VELOCITY = 1000;

	private Adapter mAdapter;
	private int mCurrentScreen;
	/**
	 * Target page of a running snap, or -1 when none is pending.
	 */
	private int mNextScreen = -1;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private boolean mDragging;
	private int mTouchSlop;
	private FlowIndicator mIndicator;
	private ViewSwitchListener mViewSwitchListener;

	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}
	};

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator gets a back reference so it can read the page count and width.
		mIndicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		// Expects a non-null adapter.
		mAdapter.registerDataSetObserver(mDataSetObserver);
		resetViews();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(mCurrentScreen);
	}

	@Override
	public void setSelection(int position) {
		mScroller.forceFinished(true);
		// Clamped to the pages that exist; with no pages it is 0.
		mCurrentScreen = Math.max(0, Math.min(position, getChildCount() - 1));
		// Before the first layout the width is 0; onLayout then scrolls to the page again.
		scrollTo(mCurrentScreen * getWidth(), 0);
		notifySwitched();
	}

	private void resetViews() {
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			addViewInLayout(mAdapter.getView(i, null, this), -1,
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
		setSelection(mCurrentScreen);
	}

	private void notifySwitched() {
		View view = getChildAt(mCurrentScreen);
		if (mIndicator != null) {
			mIndicator.onSwitched(view, mCurrentScreen);
		}
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(view, mCurrentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Skipped while a snap is running so the animation is not cut short.
		if (mScroller.isFinished()) {
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns true once the motion passes the touch slop, taking the rest of the gesture from
		// the child pages.
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		// Always true, so the pager keeps receiving the gesture even when no child took the down
		// event.
		return true;
	}

	/* Follows a horizontal drag once it passes the touch slop; on release snaps to a page. */
	private boolean track(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging) {
					mDragging = Math.abs(x - mLastMotionX) > mTouchSlop;
				}
				if (mDragging) {
					scrollBy((int) (mLastMotionX - x), 0);
					mLastMotionX = x;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mVelocityTracker.computeCurrentVelocity(1000);
					int velocity = (int) mVelocityTracker.getXVelocity();
					int width = getWidth();
					// Rounds to the nearest page: width 480 and scroll 700 give (700 + 240) / 480
					// = 1.
					int screen = (getScrollX() + width / 2) / width;
					// A fast fling wins over position; positive velocity means the finger moved
					// right, so it goes back a page.
					if (velocity > SNAP_VELOCITY) {
						screen = mCurrentScreen - 1;
					} else if (velocity < -SNAP_VELOCITY) {
						screen = mCurrentScreen + 1;
					}
					snapToScreen(screen);
				}
				// The tracker is given back after each gesture and obtained anew on the next
				// event.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
		}
		return mDragging;
	}

	private void snapToScreen(int screen) {
		mNextScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = mNextScreen * getWidth() - getScrollX();
		// Duration equals the distance in milliseconds, so 240 px takes 240 ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mNextScreen != -1) {
			mCurrentScreen = mNextScreen;
			mNextScreen = -1;
			notifySwitched();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// Feeds every scroll change, drags and animation alike, to the indicator.
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}
}

/*
 * Runs a small state machine. DONE hides the header with a negative top padding, PULL and RELEASE
 * follow the finger, and REFRESHING shows the spinner and calls the listener. A refresh comes from
 * a released pull or from setRefresh. The header stays open, and pulls are ignored, until the
 * caller reports onRefreshSuccess or onRefreshFail. The footer is a paging button whose click
 * handler the caller supplies.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.mba.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表: pulling the top of the list down past the header's height and letting go
 * refreshes; the footer pages older items.
 */
public class PullToRefreshListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private TextView footerTextView;
	private int headHeight;
	private int state = DONE;
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(R.layout.head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measuring with unspecified specs gives the header's natural height before any layout;
		// that height drives both hiding and the release threshold.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		addHeaderView(headView, null, false);
		footerTextView = (TextView) inflater.inflate(R.layout.footer, this, false).findViewById(R.id.footer_textview);
		addFooterView(footerTextView, null, false);
		setState(DONE);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void addFooterOnClickListener(View.OnClickListener listener) {
		footerTextView.setOnClickListener(listener);
	}

	public void setFooterTextByState(boolean isLastPage) {
		footerTextView.setText(isLastPage ? "已经是最后一页了" : "点击加载更多");
	}

	/**
	 * Starts a refresh as a pull would; may be called from any thread.
	 */
	public void setRefresh() {
		// Posting moves the state change onto the UI thread that owns the views.
		post(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	public void onRefreshSuccess() {
		// Only a success stamps the last-updated text, in local time.
		lastUpdatedTextView.setText("最近更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		setState(DONE);
	}

	public void onRefreshFail() {
		setState(DONE);
	}

	private void refresh() {
		setState(REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void setState(int state) {
		this.state = state;
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrowImageView.setRotation(state == RELEASE ? 180 : 0);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		tipsTextView.setText(state == RELEASE ? R.string.pull_to_refresh_release_label
				: state == REFRESHING ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_pull_label);
		if (state == DONE || state == REFRESHING) {
			// PULL and RELEASE leave the padding to onTouchEvent, which sets it from the finger.
			headView.setPadding(0, state == DONE ? -headHeight : 0, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The drag is measured from where the finger was when the top of the list came into
			// view, so a pull can start mid-gesture.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = event.getY();
			}
			// Half the finger travel counts: 200 px down gives 100, which with an 80 px header is
			// RELEASE with 20 px of top padding.
			int pulled = (int) (event.getY() - startY) / 2;
			if (startY >= 0 && state != REFRESHING && pulled > 0) {
				setState(pulled > headHeight ? RELEASE : PULL);
				headView.setPadding(0, pulled - headHeight, 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Letting go below the threshold just closes the header; during REFRESHING nothing
			// changes.
			if (state == RELEASE) {
				refresh();
			} else if (state == PULL) {
				setState(DONE);
			}
			startY = -1;
			break;
		}
		// The list keeps its own scrolling for every event.
		return super.onTouchEvent(event);
	}
}

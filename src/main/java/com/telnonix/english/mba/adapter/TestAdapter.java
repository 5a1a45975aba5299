/*
 * Shows a list of strings, one per test_in2 row in the tv_title text view, and reuses row views
 * through a ViewHolder stored as each view's tag. It also has helpers that turn byte counts into a
 * percentage and seconds into a text.
 */
package com.telnonix.english.mba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {
	private ArrayList<String> testList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ViewHolder viewHolder;

	public TestAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mInflater = (LayoutInflater) (mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.testList = list;
	}

	public int getCount() {
		return testList.size();
	}

	public Object getItem(int position) {
		return testList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// 获得视图
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view already holds its child lookups in the tag, so findViewById runs only
		// for new inflations.
		if (convertView == null) {
			convertView = mInflater.inflate((R.layout.test_in2), null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String curTitleInfo = testList.get(position);

		String numb = position + "";
		viewHolder.testName.setText(curTitleInfo);

		return convertView;
	}

	// 获取下载进度
	public int getProgressValue(long totalBytes, long currentBytes) {
		// -1 means the total is unknown and 0 that it is empty; both return 0. For example, 30 of
		// 120 bytes gives 25.
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		} else {
			// Computed in long arithmetic so the product cannot overflow an int; the division
			// truncates toward zero.
			return (int) ((currentBytes * 100) / totalBytes);
		}
	}

	// 传递计时器值
	public String transTime(int time) {
		// Splits seconds into minutes and a remainder, e.g. 125 gives "2分5秒" and 45 gives "45秒";
		// when minute is 0 the minute part is left out.
		int minute = time / 60;
		int second = time % 60;
		String strTime = "";
		if (minute > 0)
			strTime = minute + "分" + second + "秒";
		else
			strTime = second + "秒";

		return strTime;
	}

	/**
	 * Child views of one row, found once at inflation.
	 */
	class ViewHolder {
		public TextView testName;
		public LinearLayout linearLayout;
	}
}

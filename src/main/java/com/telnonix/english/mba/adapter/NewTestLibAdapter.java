/*
 * Binds TestInfo entries to testlib_in rows, showing each entry's year text as the row title.
 * getView picks the row's action background in three passes, each able to override the one before.
 * The first pass checks a folder under DataManager.pathRoot, the second looks at the entry's
 * Progress and isDownloading fields, and the last at isWaiting. Recycled rows reuse a ViewHolder
 * kept in the view's tag.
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
import com.telnonix.english.mba.entity.TestInfo;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.providers.DownloadManager;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ViewHolder viewHolder;
	DownloadManager mDownloadManager;

	public NewTestLibAdapter(Context context,
			ArrayList<TestInfo> testInfoList, DownloadManager downloadManager) {
		mContext = context;
		mInflater = (LayoutInflater) (mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.testList = testInfoList;
		mDownloadManager = downloadManager;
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

		// Child views are looked up only when a row is first inflated; recycled rows read them
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate((R.layout.testlib_in), null);
			viewHolder = new ViewHolder();
			viewHolder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TestInfo curTitleInfo = testList.get(position);
		// Removes the characters 年, 月, 第 and 套 to form the folder name, e.g. "2015年12月" becomes
		// "201512".
		String year = curTitleInfo.year.replace("年", "").replace("月", "")
				.replace("第", "").replace("套", "");

		viewHolder.title.setText(curTitleInfo.year);
		// Instance() is called before the static pathRoot is read; its return value is not used.
		DataManager.Instance();
		String path = DataManager.pathRoot + "/" + year;
		File f = new File(path);
		boolean bload = false;
		// listFiles returns null when the path is missing or is not a directory, which leads to
		// the download background, as does an existing empty folder; a folder with any file in it
		// shows play.
		File[] files = f.listFiles();
		if (files != null) {
			if (files.length == 0) {
				bload = true;
			}
			if (bload) {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download));
			} else {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
			}
		} else {
			viewHolder.linearLayout.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.download));
		}

		// Download state overrides the file check. Any Progress of 0 or more shows the percentage,
		// except when it is exactly 100 and isDownloading is false, which shows play. A negative
		// Progress shows none, so a recycled row does not keep an old value.
		viewHolder.testprogess.setText("");
		if (curTitleInfo.Progress >= 0) {
			if (curTitleInfo.Progress != 100 || true == curTitleInfo.isDownloading) {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download_go));
				viewHolder.testprogess
						.setText("" + curTitleInfo.Progress);
			} else {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
				viewHolder.testprogess.setText("");
			}

		}

		// Applied last, so a waiting entry shows the waiting background whatever the file check or
		// Progress chose, while any progress text set above stays.
		if (true == curTitleInfo.isWaiting) {
			viewHolder.linearLayout.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.download_waiting));
		}

		return convertView;
	}

	// 获取下载进度
	public int getProgressValue(long totalBytes, long currentBytes) {
		// -1 means the total is unknown and 0 that it is empty; both yield 0. Otherwise it returns
		// the percentage as currentBytes*100/totalBytes.
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		} else {
			// Computed in long arithmetic to avoid overflow; the division truncates, e.g. 1 of 3
			// bytes gives 33.
			return (int) ((currentBytes * 100) / totalBytes);
		}
	}

	// 传递计时器值
	public String transTime(int time) {
		// E.g. 61 gives minute 1 and second 1; the minute part is built only from 60 seconds up.
		int minute = time / 60;
		int second = time % 60;
		String strTime = "";
		if (minute > 0)
			strTime = minute + "\ufffd\ufffd" + second + "\ufffd\ufffd";
		else
			strTime = second + "\ufffd\ufffd";

		return strTime;
	}

	/**
	 * Child views of one row, found once when the row is inflated.
	 */
	class ViewHolder {
		public TextView title;
		public TextView description;
		public TextView testprogess;
		public LinearLayout linearLayout;

	}
}

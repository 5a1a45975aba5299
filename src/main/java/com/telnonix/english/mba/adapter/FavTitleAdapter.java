/*
 * Binds a list of favourited TitleInfo entries to fav_in2 rows, one row per entry in list order.
 * getView takes each entry's display name and qid from classList at index TitleNum. It derives two
 * section labels from words in TitleName and formats the sound time through transTime. It then
 * checks external storage for the title's audio, showing a play background when a .sqlite or .zip
 * file exists and a download background otherwise. Row views are recycled through a ViewHolder
 * kept as each view's tag.
 */
package com.telnonix.english.mba.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.ClassInfo;
import com.telnonix.english.mba.entity.TitleInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows favourited titles. Each row's name and audio path come from classList, looked up by the
 * title's TitleNum.
 */
public class FavTitleAdapter extends BaseAdapter {
	private ArrayList<TitleInfo> testList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Holds the holder of whichever row was bound last; getView reassigns it on every call, so it
	 * carries no state from one row to the next.
	 */
	private ViewHolder viewHolder;
	/**
	 * Indexed by TitleInfo.TitleNum rather than by list position.
	 */
	private ArrayList<ClassInfo> classList;

	public FavTitleAdapter(Context context, ArrayList<TitleInfo> testInfoList,
			ArrayList<ClassInfo> classList) {
		mContext = context;
		mInflater = (LayoutInflater) (mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.testList = testInfoList;
		this.classList = classList;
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
		// Only a fresh view is inflated and has its children looked up; a recycled view reuses the
		// holder in its tag, so every field below must be rebound for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fav_in2, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView
					.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView
					.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView
					.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView
					.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView
					.findViewById(R.id.test_number);
			viewHolder.testPackage = (TextView) convertView
					.findViewById(R.id.test_package);
			viewHolder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TitleInfo curTitleInfo = testList.get(position);
		// strs[0] is the first space-separated word of TitleName, e.g. "TPO3 Lecture1 Topic" gives
		// "TPO3".
		String[] strs = curTitleInfo.TitleName.split(" ");
		String strType = "";
		String strType2 = "";
		// the stripped lecture titles are computed but not stored
		if (curTitleInfo.TitleName.contains("Conversation1")
				|| curTitleInfo.TitleName.contains("Conversation 1")) {
			strType = "\ufffd\u053b\ufffd";
			strType2 = "Conversation1";
		} else if (curTitleInfo.TitleName.contains("Conversation2")
				|| curTitleInfo.TitleName.contains("Conversation 2")) {
			strType = "\ufffd\u053b\ufffd";
			strType2 = "Conversation2";
		} else if (curTitleInfo.TitleName.contains("Lecture1")
				|| curTitleInfo.TitleName.contains("Lecture 1")) {
			strType = "\ufffd\ufffd\ufffd\ufffd";
			strType2 = "Lecture1";
			curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture1 ", "").replace("Lecture 1 ", "");
		} else if (curTitleInfo.TitleName.contains("Lecture2")
				|| curTitleInfo.TitleName.contains("Lecture 2")) {
			strType = "\ufffd\ufffd\u023b\ufffd\ufffd\u0467";
			strType2 = "Lecture2";
			curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture2 ", "").replace("Lecture 2 ", "");
		} else if (curTitleInfo.TitleName.contains("Lecture3")
				|| curTitleInfo.TitleName.contains("Lecture 3")) {
			strType = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0467";
			strType2 = "Lecture3";
			curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture3 ", "").replace("Lecture 3 ", "");
		} else if (curTitleInfo.TitleName.contains("Lecture4")
				|| curTitleInfo.TitleName.contains("Lecture 4")) {
			strType = "\ufffd\ufffd\ufffd\ufffd\u0467";
			strType2 = "Lecture4";
			curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture4 ", "").replace("Lecture 4 ", "");
		}
		// PackName must be "TPO" followed by an integer, e.g. "TPO12" parses to 12; any other text
		// throws NumberFormatException here, so the row cannot bind.
		final int inedxNumb = Integer.parseInt(curTitleInfo.PackName.replace(
				"TPO", ""));
		// TitleNum indexes classList, as FavTitle's tap does, so it must be below classList.size().
		final String strName = classList.get(curTitleInfo.TitleNum).title
				;

		viewHolder.testName.setText(strName);
		viewHolder.testType.setText(strType);
		viewHolder.testType2.setText(strType2);

		viewHolder.testNumber.setText("\ufffd\ufffd" + curTitleInfo.QuesNum + "\ufffd\ufffd");
		viewHolder.testTime.setText(transTime(curTitleInfo.SoundTime));
		// Shows only the package number, e.g. "TPO12" becomes "12".
		viewHolder.testPackage.setText(curTitleInfo.PackName.replace("TPO", ""));
		// Audio is looked for under tpo/audio on the primary external storage directory.
		String root = Environment.getExternalStorageDirectory().getPath()
				+ "/tpo/audio";
		// The first choice is the unpacked database, e.g. qid 5 gives tpo/audio/5/5.sqlite.
		String path = root + "/"
				+ classList.get(curTitleInfo.TitleNum).qid + "/"
				+ classList.get(curTitleInfo.TitleNum).qid
				+ ".sqlite";
		File f = new File(path);
		if (!f.exists()) {
			// Without the database, the archive tpo/audio/<qid>.zip also counts as present and
			// shows play.
			path = root + "/"
					+ classList.get(curTitleInfo.TitleNum).qid
					+ ".zip";
			f = new File(path);
			if (!f.exists()) {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download));
			} else {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
			}
		} else {
			viewHolder.linearLayout.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.play_go));
		}

		// Cleared on every bind so that a recycled row never keeps another title's progress text.
		viewHolder.testprogess.setText("");

		return convertView;
	}

	// 获取下载进度
	public int getProgressValue(long totalBytes, long currentBytes) {
		// -1 stands for an unknown total and 0 for an empty one; both yield 0. Otherwise the result
		// is a percentage, e.g. 50 of 200 bytes gives 25.
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		} else {
			// The product is computed in long arithmetic, so large byte counts don't overflow
			// before the division; the division truncates, e.g. 199 of 200 gives 99.
			return (int) ((currentBytes * 100) / totalBytes);
		}
	}

	// 传递计时器值
	public String transTime(int time) {
		// 125 seconds splits into minute 2 and second 5; under 60 seconds minute is 0 and only the
		// seconds part is built.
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
	 * Caches a row's child views, found once at inflation and stored as the row view's tag.
	 */
	class ViewHolder {
		public TextView testName;
		public TextView testType;
		public TextView testType2;
		public TextView testTime;
		public TextView testNumber;
		public TextView testPackage;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}
}

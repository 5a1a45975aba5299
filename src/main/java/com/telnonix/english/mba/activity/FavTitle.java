/*
 * Shows the user's favourite questions in a list and opens TitleBase for the tapped one. onCreate
 * calls TLDBHelper.loadFavTitles, then takes the class list and the favourites list from the
 * DataManager singleton. These feed FavTitleAdapter, and then the title bar and list are bound. On
 * a row tap the listener builds a section code and an audio path from the entry and passes them in
 * an Intent. It also stores the same favourites list in DataManager.titleInfoList so the
 * "position" extra indexes that list.
 */
package com.telnonix.english.mba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.FavTitleAdapter;
import com.telnonix.english.mba.entity.ClassInfo;
import com.telnonix.english.mba.entity.TitleInfo;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.sqlite.TLDBHelper;

import java.util.ArrayList;

public class FavTitle extends BasisActivity {
	private Button btn_title_left, btn_title_right;
	private TextView tv_title_name;
	private Button editButton;
	private ListView favTitleListView;

	private ArrayList<TitleInfo> favTitleInfoList;
	private ArrayList<ClassInfo> classList;
	private FavTitleAdapter adapter;

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FavTitle.this.finish();
		}
	};
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {
			// index is the tapped row, which matches the position in favTitleInfoList because the
			// adapter shows that list.
			TitleInfo info = favTitleInfoList.get(index);
			String wavpath = Environment.getExternalStorageDirectory()
					.getPath() + "/tpo/audio";
			int pos = info.TitleNum;
			String pid = info.PackName;
			String[] ids = info.TitleName.split(" ");
			String type = "";
			// Both spaced and unspaced spellings map to the same code; if none matches, type stays
			// empty and titlepath ends with "-".
			if (info.TitleName.contains("Conversation1")
					|| info.TitleName.contains("Conversation 1")) {
				type = "C1";
			} else if (info.TitleName.contains("Conversation2")
					|| info.TitleName.contains("Conversation 2")) {
				type = "C2";
			} else if (info.TitleName.contains("Lecture1")
					|| info.TitleName.contains("Lecture 1")) {
				type = "L1";
			} else if (info.TitleName.contains("Lecture2")
					|| info.TitleName.contains("Lecture 2")) {
				type = "L2";
			} else if (info.TitleName.contains("Lecture3")
					|| info.TitleName.contains("Lecture 3")) {
				type = "L3";
			} else if (info.TitleName.contains("Lecture4")
					|| info.TitleName.contains("Lecture 4")) {
				type = "L4";
			}
			String packName;
			// Pads four-character pack ids with a leading zero, e.g. "TPO1" becomes "0TPO1", which
			// after removing "TPO" gives "01".
			if (pid.length() == 4) {
				packName = "0" + pid;
			} else {
				packName = pid;
			}
			DataManager.Instance().titleInfoList = favTitleInfoList;
			TLDBHelper tlDbHelper = new TLDBHelper(FavTitle.this);
			Intent it = new Intent();
			it.setClass(FavTitle.this, TitleBase.class);
			it.putExtra("position", index);
			it.putExtra("title", info.TitleName);
			// Gives the entry's place within a group of six, e.g. TitleNum 13 gives 1.
			it.putExtra("index", pos % 6);
			it.putExtra("packName", info.PackName);
			it.putExtra("packNumb", info.PackName);
			// Builds the path from the class at index TitleNum, e.g. qid "Q" with pack "TPO1" and
			// type "L2" gives "Q/TPO-01-L2"; a five-character pack "TPO12" stays unpadded and
			// gives "Q/TPO-12-L2".
			it.putExtra(
					"titlepath",
					classList.get(info.TitleNum).qid + "/TPO-"
							+ packName.replace("TPO", "") + "-" + type);

			FavTitle.this.startActivity(it);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化布局文件
		setContentView(R.layout.fav_question);
		// Runs before ini, which reads DataManager.Instance().favTitleInfoList.
		new TLDBHelper(this).loadFavTitles();
		classList = DataManager.Instance().classInfoList;
		ini();
		getView();
		setView();
	}

	public void ini() {
		// The adapter holds the same list object that the item listener indexes.
		favTitleInfoList = DataManager.Instance().favTitleInfoList;
		adapter = new FavTitleAdapter(this, favTitleInfoList, classList);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right title button stays hidden on this screen.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);

		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("我的收藏");

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	public void getView() {
		editButton = (Button) findViewById(R.id.fav_question_edit);
		favTitleListView = (ListView) findViewById(R.id.fav_question_list);
	}

	public void setView() {
		editButton.setOnClickListener(onClickListener);
		favTitleListView.setAdapter(adapter);
		favTitleListView.setOnItemClickListener(onItemClickListener);
	}
}

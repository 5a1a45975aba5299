/*
 * Lists the entries of the app's data folder and lets the user pick ones to delete, under a title
 * bar with back and delete buttons. ini reads the folder, drops the "word" entry and any name
 * containing ".png" or ".zip", sorts the rest and builds the adapter. getSetView then binds the
 * title bar and, only when an adapter exists, the list. The right button flips the adapter between
 * states 1 and 0, and a tapped row reaches the adapter only while it is in state 0.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.DeleteDataAdapter;
import com.telnonix.english.mba.manager.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DeleteDataActivity extends BasisActivity implements
		View.OnClickListener {
	private Button btn_title_left, btn_title_right;
	private TextView tv_title_name;
	private Button backButton;
	private Button editButton;
	private ListView testListView;
	private File file;
	private ArrayList<File> testList;
	private DeleteDataAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化布局文件
		setContentView(R.layout.delete_test);

		ini();
		getSetView();
	}

	/**
	 * Leaves testList and adapter null when the folder is missing or listFiles returns null;
	 * callers test adapter for null.
	 */
	public void ini() {
		String path = DataManager.Instance().pathRoot;
		file = new File(path);
		if (file.exists()) {
			File[] array = file.listFiles();
			if (array != null) {
				testList = new ArrayList<File>();
				for (int i = 0; i < array.length; i++) {
					if (array[i].getName().equals("word")
							|| array[i].getName().contains(".png")
							|| array[i].getName().contains(".zip"))
						continue;
					testList.add(array[i]);
				}
				// Sorts by File's natural order, which compares the abstract path names.
				Collections.sort(testList);
				adapter = new DeleteDataAdapter(this, testList);
			}
		}
	}

	public void getSetView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("删除");

		// The title view is looked up as a Button, which works because Button extends TextView.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("删除已学习的试题");

		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);

		if (adapter != null) {
			testListView = (ListView) findViewById(R.id.delete_test_list);
			testListView.setAdapter(adapter);
			testListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Rows react only in state 0; in state 1 taps are ignored.
							int state = adapter.getState();
							if (state == 0) {
								adapter.updateView(arg2);
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// no adapter when the data folder is missing or unreadable
			if (adapter == null)
				break;
			// State 1 switches to state 0 and shows the "finish" label, refreshing the list; any
			// other state switches to 1 and shows the "edit" label.
			int state = adapter.getState();

			if (state == 1) {
				btn_title_right.setText(R.string.favtitle_finish);
				adapter.setState(0);
				adapter.notifyDataSetChanged();
			} else {
				btn_title_right.setText(R.string.favtitle_edit);
				adapter.setState(1);
			}
		default:
			break;
		}
	}
}

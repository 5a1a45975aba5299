/*
 * Lists every item of one paper's four parts in one flat list and opens TestBase on the tapped
 * item. loadPaper runs first, before addSection reads the DataManager title lists. The tap passes
 * the row's part letter and index as "type" and "index", with "year" and "title".
 */
package com.telnonix.english.mba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.TestAdapter;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.sqlite.TLDBHelper;

import java.util.ArrayList;

/**
 * One downloaded paper: the items of its parts A to D. A tap practises the item in TestBase.
 */
public class Test extends BasisActivity {
	private String year;
	private String title;
	/**
	 * itemList, typeList and indexList grow together in addSection, so one row position indexes
	 * all three.
	 */
	private ArrayList<String> itemList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayList<Integer> indexList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		year = getIntent().getStringExtra("year");
		title = getIntent().getStringExtra("title");

		// 载入该试卷
		new TLDBHelper(this).loadPaper(year);
		addSection("A", DataManager.Instance().titleListA);
		addSection("B", DataManager.Instance().titleListB);
		addSection("C", DataManager.Instance().titleListC);
		addSection("D", DataManager.Instance().titleListD);

		((Button) findViewById(R.id.btn_title)).setText(title);
		findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Test.this.finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.test_list);
		listView.setAdapter(new TestAdapter(this, itemList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(Test.this, TestBase.class);
				intent.putExtra("title", title);
				intent.putExtra("index", indexList.get(position));
				intent.putExtra("year", year);
				intent.putExtra("type", typeList.get(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * Appends one row per title, in order. For example, A ["x.mp3","y.mp3"] then B ["z.mp3"] give
	 * rows "Part A  x", "Part A  y", "Part B  z" with types A, A, B and indexes 0, 1, 0. A tap on
	 * row 2 therefore opens type B, index 0.
	 */
	private void addSection(String type, ArrayList<String> titles) {
		for (int i = 0; i < titles.size(); i++) {
			// Strips every ".mp3" from the label only; TestBase receives the index, not the name.
			itemList.add("Part " + type + "  " + titles.get(i).replace(".mp3", ""));
			typeList.add(type);
			indexList.add(i);
		}
	}
}

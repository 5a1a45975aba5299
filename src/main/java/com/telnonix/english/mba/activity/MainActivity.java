package com.telnonix.english.mba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnonix.english.mba.R;

/**
 * The launcher: its navigation bar opens the app's five screens, the paper list, favourites,
 * the word book, the blog and the user centre.
 */
public class MainActivity extends BasisActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.main_navigate_testlib).setOnClickListener(this);
		findViewById(R.id.main_navigate_fav_title).setOnClickListener(this);
		findViewById(R.id.main_navigate_fav_word).setOnClickListener(this);
		findViewById(R.id.main_navigate_blog).setOnClickListener(this);
		findViewById(R.id.main_navigate_set).setOnClickListener(this);
		// This runs only on a fresh start, so recreating the launcher does not open a second paper
		// list.
		if (savedInstanceState == null) {
			// The paper list is the screen shown first.
			onClick(findViewById(R.id.main_navigate_testlib));
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = null;
		switch (v.getId()) {
		case R.id.main_navigate_testlib:
			screen = TestLib.class;
			break;
		case R.id.main_navigate_fav_title:
			screen = FavTitle.class;
			break;
		case R.id.main_navigate_fav_word:
			screen = FavWord.class;
			break;
		case R.id.main_navigate_set:
			screen = UserCenterActivity.class;
			break;
		case R.id.main_navigate_blog:
			screen = BlogList.class;
			break;
		default:
			break;
		}
		// An id missing from the switch leaves screen null and opens nothing.
		if (screen != null) {
			startActivity(new Intent(this, screen));
		}
	}
}

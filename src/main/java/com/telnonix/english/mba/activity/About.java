/*
 * Shows a static about screen with no window title, and its only button closes the activity.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telnonix.english.mba.R;

public class About extends BasisActivity {
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because the platform
		// refuses window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.about_iyuba);
		init();
	}

	private void init() {
		backButton = (Button) findViewById(R.id.about_iyuba_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				About.this.finish();
			}
		});
	}
}

package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.mba.R;

/**
 * How to use the app. Opened from the settings (int extra "isFirstInfo" 1) it has a back button.
 */
public class HelpUse extends BasisActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpuse);
		((Button) findViewById(R.id.btn_title)).setText("使用帮助");
		findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
		Button back = (Button) findViewById(R.id.btn_title_left);
		// The back button shows only for extra value 1; otherwise the screen is left with the
		// system back key.
		back.setVisibility(getIntent().getIntExtra("isFirstInfo", 0) == 1 ? View.VISIBLE : View.INVISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

/*
 * Lets the user pick one of three exercise modes and marks the chosen one. Each tap stores the
 * mode as the ConfigManager int "exerciseMode" and then redraws from the stored value, so the
 * marks always show what was saved. The same redraw runs in onCreate.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.ConfigManager;

/**
 * The exercise mode: 0 练习模式, 1 精听模式, 2 模考模式, stored as ConfigManager int
 * "exerciseMode", the page TestBase shows first.
 */
public class ExerciseMode extends BasisActivity implements View.OnClickListener {
	/**
	 * Holds one mark per mode, indexed by the mode number, so the array length must match the
	 * number of modes.
	 */
	private ImageView[] images = new ImageView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_mode);
		images[0] = (ImageView) findViewById(R.id.exercise_mode_image1);
		images[1] = (ImageView) findViewById(R.id.exercise_mode_image2);
		images[2] = (ImageView) findViewById(R.id.exercise_mode_image3);
		findViewById(R.id.exercise_mode_button_back).setOnClickListener(this);
		findViewById(R.id.exercice_mode_tq).setOnClickListener(this);
		findViewById(R.id.exercice_mode_t).setOnClickListener(this);
		findViewById(R.id.exercice_mode_q).setOnClickListener(this);
		showMode(ConfigManager.Instance(this).loadInt("exerciseMode"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exercise_mode_button_back:
			finish();
			// Returns rather than breaks, so closing the screen skips the redraw below.
			return;
		case R.id.exercice_mode_tq:
			ConfigManager.Instance(this).putInt("exerciseMode", 0);
			break;
		case R.id.exercice_mode_t:
			ConfigManager.Instance(this).putInt("exerciseMode", 1);
			break;
		case R.id.exercice_mode_q:
			ConfigManager.Instance(this).putInt("exerciseMode", 2);
			break;
		default:
			break;
		}
		showMode(ConfigManager.Instance(this).loadInt("exerciseMode"));
	}

	/**
	 * Shows only the image whose index equals mode, so mode 1 shows images[1]. A value outside 0
	 * to 2 hides all three.
	 */
	private void showMode(int mode) {
		for (int i = 0; i < images.length; i++) {
			images[i].setVisibility(i == mode ? View.VISIBLE : View.INVISIBLE);
		}
	}
}

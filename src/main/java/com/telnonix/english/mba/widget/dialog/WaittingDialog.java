package com.telnonix.english.mba.widget.dialog;

import android.content.Context;

import com.telnonix.english.mba.R;

/** Builds the "please wait" dialog that screens show during loading. */
public class WaittingDialog {
	public CustomDialog wettingDialog(Context context) {
		CustomDialog dialog = new CustomDialog(context, R.style.customDialog);
		dialog.setContentView(R.layout.wetting);
		// Back can cancel it. It is returned unshown, so the caller shows and dismisses it.
		dialog.setCancelable(true);
		return dialog;
	}
}

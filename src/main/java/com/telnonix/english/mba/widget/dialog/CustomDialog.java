package com.telnonix.english.mba.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's plain dialog, in its own style. */
public class CustomDialog extends Dialog {
	/**
	 * theme is a style resource id, as WaittingDialog passes R.style.customDialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}

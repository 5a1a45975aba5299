/*
 * Shows a web page in a dialog with no title: the constructor builds a WapView for the URL, puts
 * it in a new Dialog with a transparent background, and shows it at once.
 */
package com.telnonix.english.mba.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class WapDialog{
	
	private Dialog dialog;
	private Context mCtx;
	WapView view;
	
	/**
	 * Creating an instance is enough to show the dialog; no shown method dismisses it.
	 */
	public WapDialog(Activity ctx,String url) {
		mCtx = ctx;
		showView(ctx,url);
	}
	
	/**
	 * Each call builds a new view and dialog and overwrites both fields, so a dialog shown earlier
	 * stays on screen and this object no longer holds it.
	 */
	public void showView(Activity ctx,String url){
		view = new WapView(ctx, url);
		dialog = new Dialog(mCtx);
		// The title feature must be requested before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		
		// A fully transparent colour removes the default dialog frame background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}
}

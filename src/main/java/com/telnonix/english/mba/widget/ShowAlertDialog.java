/*
 * Builds and at once shows an alert dialog with the platform alert icon, fixed title and message
 * text, and two buttons. The first listener handles the positive button, and the second handles
 * the neutral button rather than a negative one.
 */
package com.telnonix.english.mba.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShowAlertDialog {

	public static void showDiaglog(Context context,String message,android.content.DialogInterface.OnClickListener posOnClickListener,android.content.DialogInterface.OnClickListener negOnClickListener){
		Dialog exic = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle("\ufffd\ufffd\u02be").setMessage("\ufffd\ufffd\ufffd\ufffd\u04aa\u05a7\ufffd\ufffd100\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffdVIP\ufffd\ufffd\u0237\ufffd\ufffd\u04aa\ufffd\ufffd\ufffd\ufffd\u00f4").setPositiveButton("\u0237\ufffd\ufffd", posOnClickListener).setNeutralButton("\u0221\ufffd\ufffd", negOnClickListener).create();
		exic.show();
	}

}

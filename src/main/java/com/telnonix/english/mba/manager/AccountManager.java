/*
 * Reads and clears the signed-in user's stored fields through ConfigManager and opens the login
 * screen. Each Instace call builds a new object that reads userId at construction, while
 * checkUserLogin reads storage again on every call.
 */
package com.telnonix.english.mba.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnonix.english.mba.activity.UserLoginActivity;
import com.telnonix.english.mba.activity.UserRegistActivity;
import com.telnonix.english.mba.setting.SettingConfig;

/**
 * The login state: the user that UserLoginActivity stored in ConfigManager ("phone" set means
 * logged in), and the way to the login screen and to QQ's group.
 */
public class AccountManager {
	/**
	 * Stays "0" unless a phone is stored when the object is built; loginOut sets it back to "0".
	 */
	public String userId = "0";
	private Context mContext;

	private AccountManager(Context context) {
		mContext = context;
		if (checkUserLogin()) {
			userId = ConfigManager.Instance(context).loadString("userId");
		}
	}

	public static AccountManager Instace(Context context) {
		return new AccountManager(context);
	}

	public void Login(Context context) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public boolean checkUserLogin() {
		return !ConfigManager.Instance(mContext).loadString("phone").equals("");
	}

	/**
	 * Blanks the stored user fields with "" so that checkUserLogin becomes false, clears the saved
	 * image path, and sets the vip level to 0.
	 */
	public void loginOut() {
		ConfigManager config = ConfigManager.Instance(mContext);
		config.putString("phone", "");
		config.putString("userId", "");
		config.putString("token", "");
		config.putString("username", "");
		config.putString("endtime", "");
		config.putString("userschool", "");
		config.putString("usergrade", "");
		config.putString("usermajor", "");
		config.putString("useremail", "");
		UserRegistActivity.save_image_path = "";
		SettingConfig.Instance(mContext).setVip(0);
		userId = "0";
	}

	public boolean joinQQGroup(String key) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Returns false without starting anything when no installed app resolves the link.
		if (intent.resolveActivity(mContext.getPackageManager()) == null) {
			return false;
		}
		mContext.startActivity(intent);
		return true;
	}
}

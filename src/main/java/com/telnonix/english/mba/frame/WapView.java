/*
 * Wraps a JavaScript-enabled WebView in a LinearLayout, centred and sized as a square as wide as
 * the screen, then loads the given URL. When the page navigates, the WebViewClient stretches the
 * view to the full screen height. Links ending in .apk are passed to an outside activity through
 * an ACTION_VIEW intent; other links get the default handling.
 */
package com.telnonix.english.mba.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telnonix.english.mba.frame.util.Utility;

import java.util.List;

public class WapView extends LinearLayout {
	
	private WebView webView;
	private int width;
	@SuppressLint("NewApi")
	public WapView(final Activity context, String url) {
		super(context);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		DisplayMetrics metric = Utility.getMetric(context);
        width = metric.widthPixels;
        // Width and height both equal the screen width. For example, a 1080-pixel-wide screen
        // gives a 1080 by 1080 view until the first navigation.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);

        layoutParams.gravity = Gravity.CENTER;
        webView.setWebViewClient(new WebViewClient(){
        
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 页面跳转后铺满屏幕高度
				layoutParams.height = Utility.getMetric(context).heightPixels;
				// This changes the same params object passed to addView below, so the child grows
				// in place. It runs on every navigation, before the link itself is handled.
				updateViewLayout(webView, layoutParams);
				
				// A return of true means this code has handled the navigation itself, false that the
				// WebView loads the link.
				boolean isret = true;
				// apk 链接交给系统处理
				if (url.endsWith(".apk")) {
			        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
			        // When several match, the first in the list is taken and the intent is made
			        // explicit to it.
			        List<ResolveInfo> activitys = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
			        if (activitys.size() > 0) {
			        	ResolveInfo r = activitys.get(0);
			        	ActivityInfo ai = r.activityInfo;
			        	intent.setClassName(ai.packageName,ai.name);
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            context.startActivity(intent);
			        }else {
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            context.startActivity(intent);
			        }
			    }else {
			    	// The base WebViewClient returns false here, so links other than .apk load
			    	// inside this WebView.
			    	isret  = super.shouldOverrideUrlLoading(view, url);
			    }
				return isret;
			}
        });
        
		// The view is added before loadUrl, with the layout params that the client later changes.
		addView(webView, layoutParams);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// setLayerType exists only from API 11, so the version check keeps older devices from
			// failing on it.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.loadUrl(url);
	}

}

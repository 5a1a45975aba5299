package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telnonix.english.mba.R;

/**
 * A web page screen: it shows the page of the extra "url" under the title of the extra "title".
 */
public class AllApp extends BasisActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_title_right).setVisibility(View.GONE);
		((Button) findViewById(R.id.btn_title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webView);
		// JavaScript is on because the pages shown here need it to work.
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, a tapped link would open in the system browser; with it, links
		// load in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}

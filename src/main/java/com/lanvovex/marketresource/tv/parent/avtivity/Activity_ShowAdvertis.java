/*
 * Reads the title and page address from the launch intent once in onCreate and shows them; new
 * values need a new launch.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

/**
 * Shows a pushed page: extra "title" above a WebView that loads extra "url".
 */
public class Activity_ShowAdvertis extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain advertis_title and advertis_web, which are looked up right after
		// it is set.
		setContentView(R.layout.activity_show_advertis);
		((TextView) findViewById(R.id.advertis_title)).setText(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.advertis_web)).loadUrl(getIntent().getStringExtra("url"));
	}
}

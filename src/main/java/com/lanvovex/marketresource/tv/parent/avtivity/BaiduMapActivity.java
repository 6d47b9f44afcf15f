/*
 * Formats the address and coordinates from the launch intent into one line of text using the
 * location_format string.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

/**
 * Stand-in for a map (a renderer, not rebuilt): shows the location of a location message (extras
 * "address", "latitude", "longitude") as text.
 */
public class BaiduMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing coordinate shows as 0, the getDoubleExtra default; a missing address is passed
		// to the format as null.
		setContentView(R.layout.activity_location_text);
		((TextView) findViewById(R.id.location_text)).setText(getString(R.string.location_format,
				getIntent().getStringExtra("address"),
				getIntent().getDoubleExtra("latitude", 0),
				getIntent().getDoubleExtra("longitude", 0)));
	}
}

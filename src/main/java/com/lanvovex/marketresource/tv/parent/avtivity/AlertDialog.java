/*
 * Shows the title and message from its intent and finishes on either button. Only OK sets a
 * result, so Cancel or Back leaves RESULT_CANCELED with no data. The caller gets back the same
 * "position" it passed in, so it can tell which item was confirmed.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

/**
 * A dialog-themed screen: shows the extras "title" and "msg", with a Cancel button when "cancel"
 * is true. OK returns RESULT_OK with the "position" it was given; Cancel returns nothing.
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);
		((TextView) findViewById(R.id.alert_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		// Without this extra, the cancel button keeps the visibility the layout gives it.
		if (getIntent().getBooleanExtra("cancel", false)) {
			findViewById(R.id.alert_cancel).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value -1 is returned when the caller passed no position.
				setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
				finish();
			}
		});
		findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

/*
 * Shows one chat image in a single ImageView, choosing the source once in onCreate from the
 * launching intent's extras.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanvovex.marketresource.tv.parent.R;
import com.squareup.picasso.Picasso;

/**
 * Shows a chat image full size: the local file given as extra "uri", or else the image at
 * "remotepath".
 */
public class ShowBigImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		ImageView imageView = (ImageView) findViewById(R.id.big_image);
		Uri uri = getIntent().getParcelableExtra("uri");
		// A local uri wins. Only without one is remotepath loaded by Picasso, which fetches it
		// asynchronously and fills the view when it is ready.
		if (uri != null) {
			imageView.setImageURI(uri);
		} else {
			Picasso.with(this).load(getIntent().getStringExtra("remotepath")).into(imageView);
		}
	}
}

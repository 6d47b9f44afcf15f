/*
 * Holds the views of one course attachment row and its single title click listener, kept as the
 * row's tag so recycled rows skip findViewById.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FujianAdapter$FujianViewHolder {
	TextView titleView;
	TextView subtitleView;
	LinearLayout actionLayout;
	ImageView typeIcon;
	ImageView previewImage;
	ImageButton downloadButton;
	LinearLayout downloadLayout;
	FujianAdapter$OnFujianClickListener clickListener;
}

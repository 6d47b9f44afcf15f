/*
 * Caches the view references of one bid row, so the adapter can rebind a recycled row through its
 * tag without searching the layout again.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.widget.ImageView;
import android.widget.TextView;

class Activity_BidingDetail$MyHolder {
	final Activity_BidingDetail activity;

	Activity_BidingDetail$MyHolder(Activity_BidingDetail activity) {
		this.activity = activity;
	}

	TextView descText;
	TextView stageText;
	ImageView resourceImage;
	ImageView avatarImage;
	TextView nicknameText;
	TextView timeText;
	TextView titleText;
	TextView subjectText;
	TextView priceText;
	TextView gradeText;
	TextView statusText;
}

/*
 * Caches the views of one contact row, including its section header and divider, stored as the
 * row's tag so getView can reuse them.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyContactAdapter$ViewHoler {

	ImageView avatar;
	TextView nameView;
	TextView roleView;
	TextView typeView;
	LinearLayout detailLayout;
	TextView stageView;
	TextView subjectView;
	TextView campusView;

	TextView groupHeader;

	View groupDivider;
	View subjectContainer;
}

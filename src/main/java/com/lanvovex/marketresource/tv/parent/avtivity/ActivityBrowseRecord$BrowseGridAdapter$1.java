package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.view.View;

/**
 * Opens Activity_AddFriendDetail with the user's getYongHuId() as the "haoyouId" extra. The record
 * is looked up at tap time from the stored position.
 */
class ActivityBrowseRecord$BrowseGridAdapter$1 implements
		android.view.View.OnClickListener {

	final ActivityBrowseRecord$BrowseGridAdapter adapter;
	final int position;

	ActivityBrowseRecord$BrowseGridAdapter$1(
			ActivityBrowseRecord$BrowseGridAdapter wobiancheng, int position) {
		adapter = wobiancheng;
		this.position = position;
	}

	@Override
	public void onClick(View wobiancheng) {
		adapter.activity.startActivity(new Intent(adapter.activity,
				Activity_AddFriendDetail.class).putExtra("haoyouId",
				adapter.getRecord(position).getYongHuId()));

	}
}

/*
 * Opens the map screen for a location row, passing latitude, longitude and address as extras under
 * those same names; the intent is built from the adapter's context but started from its activity.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.lanvovex.marketresource.tv.parent.avtivity.BaiduMapActivity;

class MessageAdapter$MapClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	LatLng position;
	String address;

	public MessageAdapter$MapClickListener(MessageAdapter adapter, LatLng position, String address) {
		this.adapter = adapter;
		this.position = position;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, BaiduMapActivity.class);
		intent.putExtra("latitude", position.latitude);
		intent.putExtra("longitude", position.longitude);
		intent.putExtra("address", address);
		adapter.activity.startActivity(intent);
	}

}

/*
 * Debounced click handler for the open button: each accepted click calls openResource on the
 * activity passed in, which opens the resource unless it is marked expired.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Chat_ResourceFileReview$$ViewInjector$1 extends DebouncingOnClickListener {
	final Chat_ResourceFileReview$$ViewInjector injector;
	final Chat_ResourceFileReview activity;

	Chat_ResourceFileReview$$ViewInjector$1(Chat_ResourceFileReview$$ViewInjector injector, Chat_ResourceFileReview activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		this.activity.openResource();
	}
}

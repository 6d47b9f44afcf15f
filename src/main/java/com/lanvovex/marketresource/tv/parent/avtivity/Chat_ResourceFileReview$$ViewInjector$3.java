/*
 * Debounced click handler for the close view: each accepted click calls closeActivity on the
 * activity passed in, which finishes that activity.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Chat_ResourceFileReview$$ViewInjector$3 extends DebouncingOnClickListener {
	final Chat_ResourceFileReview$$ViewInjector injector;
	final Chat_ResourceFileReview activity;

	Chat_ResourceFileReview$$ViewInjector$3(Chat_ResourceFileReview$$ViewInjector injector, Chat_ResourceFileReview activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.closeActivity();
	}
}

/*
 * Debounced click handler for the get button: each accepted click calls get on the activity passed
 * in, which sends a fetch request unless the resource is marked expired.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Chat_ResourceFileReview$$ViewInjector$2 extends DebouncingOnClickListener {
	final Chat_ResourceFileReview$$ViewInjector injector;
	final Chat_ResourceFileReview activity;

	Chat_ResourceFileReview$$ViewInjector$2(Chat_ResourceFileReview$$ViewInjector injector, Chat_ResourceFileReview activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.get();
	}
}

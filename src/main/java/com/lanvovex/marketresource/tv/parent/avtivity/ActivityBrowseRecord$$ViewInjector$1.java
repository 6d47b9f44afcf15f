/*
 * Click listener that ActivityBrowseRecord$$ViewInjector attaches to the view it binds as rl_back;
 * each debounced click calls back() on the record passed in.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityBrowseRecord$$ViewInjector$1 extends DebouncingOnClickListener
{

	final ActivityBrowseRecord$$ViewInjector injector;
	final ActivityBrowseRecord target;

	ActivityBrowseRecord$$ViewInjector$1(ActivityBrowseRecord$$ViewInjector injector, ActivityBrowseRecord record)
	{
		this.injector = injector;
		target = record;
	}

	@Override
	public void doClick(View p1)
	{
		target.back();
	}
}

/*
 * Binds ActivityBrowseRecord's view fields from the object passed as resource, and clears them
 * again. inject looks up four required views, casts each to its field's type and stores it on the
 * record. The view bound as rl_back also gets a listener that calls back(). reset nulls the same
 * four fields, so the activity must not touch them again until inject runs.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

public class ActivityBrowseRecord$$ViewInjector<T extends ActivityBrowseRecord>
	implements Injector<T>
{

	@Override
	public void inject(Finder finder, T record, Object resource)
	{
		// One lookup serves both the backLayout field and the back() click binding, so the same
		// view object gets the listener set below.
		View view = (View)finder.findRequiredView(resource, 2131558973, "field 'rl_back' and method 'back'");
		record.backLayout = (RelativeLayout)finder.castView(view, 2131558973, "field 'rl_back'");
		view.setOnClickListener(new ActivityBrowseRecord$$ViewInjector$1(this, record));
		record.rightButton = (Button)finder.castView((View)finder.findRequiredView(resource, 2131558975, "field 'btn_right'"), 2131558975, "field 'btn_right'");
		record.titleText = (TextView)finder.castView((View)finder.findRequiredView(resource, 2131558974, "field 'btn_center'"), 2131558974, "field 'btn_center'");
		record.listView = (PullToRefreshListView)finder.castView((View)finder.findRequiredView(resource, 2131558501, "field 'lv_list'"), 2131558501, "field 'lv_list'");
	}

	/**
	 * Clears exactly the fields inject set; the click listener stays on the view itself.
	 */
	@Override
	public void reset(T record)
	{
		record.backLayout = null;
		record.rightButton = null;
		record.titleText = null;
		record.listView = null;
	}
}

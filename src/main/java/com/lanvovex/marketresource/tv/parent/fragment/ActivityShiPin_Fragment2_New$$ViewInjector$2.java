/*
 * Debounced click listener that the view injector attaches to a second required view. Each
 * accepted click calls openBrowseRecord on the captured fragment, which opens the browse-record
 * screen for the current resource id.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityShiPin_Fragment2_New$$ViewInjector$2 extends DebouncingOnClickListener
{
    final ActivityShiPin_Fragment2_New$$ViewInjector injector;
    final ActivityShiPin_Fragment2_New        fragment;

    ActivityShiPin_Fragment2_New$$ViewInjector$2(ActivityShiPin_Fragment2_New$$ViewInjector viewInjector, ActivityShiPin_Fragment2_New activityShiPin_Fragment2_New)
    {
        super();
        injector = viewInjector;
        fragment = activityShiPin_Fragment2_New;
    }

    @Override
    public void doClick(View view)
    {
        // openBrowseRecord returns without doing anything while the fragment's blocked flag is
        // set.
        fragment.openBrowseRecord();
    }
}

/*
 * Debounced click listener that the view injector attaches to the play button view. Each accepted
 * click goes to playVideo on the fragment captured when the listener was built.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityShiPin_Fragment2_New$$ViewInjector$1 extends DebouncingOnClickListener
{
    final ActivityShiPin_Fragment2_New$$ViewInjector injector;
    final ActivityShiPin_Fragment2_New        fragment;

    ActivityShiPin_Fragment2_New$$ViewInjector$1(ActivityShiPin_Fragment2_New$$ViewInjector viewInjector, ActivityShiPin_Fragment2_New activityShiPin_Fragment2_New)
    {
        super();
        injector = viewInjector;
        fragment = activityShiPin_Fragment2_New;
    }

    @Override
    public void doClick(View view)
    {
        // The checks for loaded detail data and for the blocked flag happen inside playVideo, not
        // here.
        fragment.playVideo();
    }
}

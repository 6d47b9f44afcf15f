/*
 * Click handler for the bound custom-view container: each debounced tap calls the fragment's
 * onClick, which flips its fullscreen flag and animates the host title bar.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityXueXiDan_Fragment5$$ViewInjector$1 extends DebouncingOnClickListener {

    final ActivityXueXiDan_Fragment5$$ViewInjector injector;
    final ActivityXueXiDan_Fragment5 fragment;

    ActivityXueXiDan_Fragment5$$ViewInjector$1(ActivityXueXiDan_Fragment5$$ViewInjector injector, ActivityXueXiDan_Fragment5 fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick();
    }
}

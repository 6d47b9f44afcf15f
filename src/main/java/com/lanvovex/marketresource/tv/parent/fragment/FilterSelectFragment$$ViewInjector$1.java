/*
 * Click listener for the selection screen's back row; it forwards each tap, after
 * DebouncingOnClickListener's repeat-tap filtering, to FilterSelectFragment.onClick, which pops
 * that screen.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterSelectFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final FilterSelectFragment$$ViewInjector injector;
    final FilterSelectFragment fragment;

    FilterSelectFragment$$ViewInjector$1(FilterSelectFragment$$ViewInjector injector, FilterSelectFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick();
    }
}

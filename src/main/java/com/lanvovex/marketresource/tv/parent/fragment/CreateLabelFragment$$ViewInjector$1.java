/*
 * Click handler for CreateLabelFragment's back view. DebouncingOnClickListener drops rapid repeat
 * clicks before calling doClick, which calls back to pop the fragment.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateLabelFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final CreateLabelFragment$$ViewInjector injector;
    final CreateLabelFragment target;

    CreateLabelFragment$$ViewInjector$1(final CreateLabelFragment$$ViewInjector injector, final CreateLabelFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(final View view) {
        this.target.back();
    }
}

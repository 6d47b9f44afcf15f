/*
 * Binds MyResourceDetails_New's title bar, title text, menu icon and back area by their resource
 * ids, and wires click handlers on the menu icon and back area. inject looks each view up in the
 * source, casts it to the field's type and stores it on the target; reset sets the same four
 * fields to null.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyResourceDetails_New$$ViewInjector<T extends MyResourceDetails_New> implements ButterKnife.Injector<T> {

    @Override
    public void reset(T target) {
        target.titlebar = null;
        target.tv_retitle = null;
        target.ivMenu = null;
        target.rlBackMydb = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the text names the field
        // in that error.
        view = (View) finder.findRequiredView(source, 2131558500, "field 'titlebar'");
        target.titlebar = (LinearLayout) finder.castView(view, 2131558500, "field 'titlebar'");
        view = (View) finder.findRequiredView(source, 2131558917, "field 'tv_retitle1111'");
        target.tv_retitle = (TextView) finder.castView(view, 2131558917, "field 'tv_retitle1111'");
        view = (View) finder.findRequiredView(source, 2131558918, "field 'iv_menu' and method 'showDialog'");
        target.ivMenu = (ImageView) finder.castView(view, 2131558918, "field 'iv_menu'");
        // Debounced click listener, so taps in quick succession run showDialog at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialog();
            }
        });
        // The back area calls onBack, which closes the activity.
        view = (View) finder.findRequiredView(source, 2131558914, "field 'rl_back_mydb' and method 'onBack'");
        target.rlBackMydb = (RelativeLayout) finder.castView(view, 2131558914, "field 'rl_back_mydb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }
}

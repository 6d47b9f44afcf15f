/*
 * Binds the fragment's WebView, progress bar and custom-view container from its inflated layout
 * and wires taps on the container to the fragment; reset clears those references. onCreateView
 * runs inject before initWebView, which uses webView at once.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityXueXiDan_Fragment5$$ViewInjector<T extends com.lanvovex.marketresource.tv.parent.fragment.ActivityXueXiDan_Fragment5> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.webView = (android.webkit.WebView) finder.castView((android.view.View) finder.findRequiredView(source, 2131558761, "field \'wv_Show_Document\'"), 2131558761, "field \'wv_Show_Document\'");
        target.progressBar = (android.widget.ProgressBar) finder.castView((android.view.View) finder.findRequiredView(source, 2131558504, "field \'progressBar2\'"), 2131558504, "field \'progressBar2\'");
        View view;
        // The container is looked up once into a local, so the same view both fills the field and
        // gets the click listener.
        view = (android.view.View) finder.findRequiredView(source, 2131558766, "field \'customViewContainer\' and method \'onClick\'");
        target.customViewContainer = (android.widget.FrameLayout) finder.castView(view, 2131558766, "field \'customViewContainer\'");
        view.setOnClickListener(new ActivityXueXiDan_Fragment5$$ViewInjector$1(this, target));
    }

    public void reset(T target) {
        target.webView = null;
        target.progressBar = null;
        target.customViewContainer = null;
    }
}

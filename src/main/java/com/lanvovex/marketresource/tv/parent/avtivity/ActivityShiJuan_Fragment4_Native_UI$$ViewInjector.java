/*
 * Binds the ProgressBar for the fragment: inject finds the view by resource id in source, casts it
 * and stores it in progressBar, and reset sets the field back to null.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class ActivityShiJuan_Fragment4_Native_UI$$ViewInjector<T extends ActivityShiJuan_Fragment4_Native_UI> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target,  Object source) {
    target.progressBar = (ProgressBar) finder.castView((View)finder.findRequiredView(source, 2131558504, "field 'progressBar2'"), 2131558504, "field 'progressBar2'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}

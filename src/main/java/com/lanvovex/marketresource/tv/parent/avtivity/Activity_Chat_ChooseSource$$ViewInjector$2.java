/*
 * Click handler that the view injector attaches to the confirm button; each click that gets
 * through is passed to the activity's ok(), which returns the checked resources.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Activity_Chat_ChooseSource$$ViewInjector$2 extends DebouncingOnClickListener {
  Activity_Chat_ChooseSource$$ViewInjector$2(Activity_Chat_ChooseSource$$ViewInjector injector, Activity_Chat_ChooseSource source) {
    this.injector = injector;
    this.source = source;
  }

  final Activity_Chat_ChooseSource$$ViewInjector injector;
  final Activity_Chat_ChooseSource source;

  @Override
  public void doClick(View view) {
    // Reached only for clicks that the debouncing base class accepts, so a double tap does not run
    // ok() twice.
    source.ok();
  }
}

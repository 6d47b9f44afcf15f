/*
 * Click handler that the view injector attaches to the back layout; each click that gets through
 * is passed to the activity's back(), which closes the screen.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Activity_Chat_ChooseSource$$ViewInjector$1 extends DebouncingOnClickListener {
  Activity_Chat_ChooseSource$$ViewInjector$1(Activity_Chat_ChooseSource$$ViewInjector injector, Activity_Chat_ChooseSource source) {
    this.injector = injector;
    this.source = source;
  }

  final Activity_Chat_ChooseSource$$ViewInjector injector;
  final Activity_Chat_ChooseSource source;

  @Override
  public void doClick(View view) {
    // Runs only for clicks that the debouncing base class lets through, so rapid repeat taps do
    // not call back() twice.
    source.back();
  }
}

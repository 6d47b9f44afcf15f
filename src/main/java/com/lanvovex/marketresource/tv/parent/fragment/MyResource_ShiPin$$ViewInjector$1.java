/*
 * Click listener that passes a debounced click on to the target fragment's playVideo. The injector
 * attaches it to the play button during inject.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyResource_ShiPin$$ViewInjector$1 extends DebouncingOnClickListener {
  final MyResource_ShiPin$$ViewInjector injector;
  final MyResource_ShiPin target;
  
  MyResource_ShiPin$$ViewInjector$1(MyResource_ShiPin$$ViewInjector injector, MyResource_ShiPin target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.playVideo();
  }
}

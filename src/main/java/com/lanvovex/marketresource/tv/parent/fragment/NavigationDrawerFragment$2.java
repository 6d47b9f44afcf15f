package com.lanvovex.marketresource.tv.parent.fragment;

/**
 * Deferred by setUp so the toggle syncs after the drawer setup call has finished.
 */
class NavigationDrawerFragment$2 implements Runnable {
  final com.lanvovex.marketresource.tv.parent.fragment.NavigationDrawerFragment fragment;

  NavigationDrawerFragment$2(com.lanvovex.marketresource.tv.parent.fragment.NavigationDrawerFragment navigationdrawerfragment) {
    super();
    fragment = navigationdrawerfragment;
  }

  public void run()
  {
    fragment.drawerToggle.syncState();
  }
}

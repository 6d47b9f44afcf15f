package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.lanvovex.marketresource.tv.parent.view.drawerlayout.ActionBarDrawerToggle;
import com.lanvovex.marketresource.tv.parent.view.drawerlayout.DrawerLayout;

/**
 * Drawer toggle that records the first opening and controls touch interception while the drawer is
 * open.
 */
class NavigationDrawerFragment$1 extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;
    
    NavigationDrawerFragment$1(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
            int drawerImageRes, int openDescriptionRes, int closeDescriptionRes) {
        super(activity, drawerLayout, drawerImageRes, openDescriptionRes, closeDescriptionRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Drawer callbacks can arrive after the fragment has left its activity, when getActivity
        // would be null.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.drawerLayout.requestDisallowInterceptTouchEvent(false);
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        // Written only on the first opening, so the preference is saved at most once per fragment
        // instance.
        if (!fragment.drawerLearned) {
            fragment.drawerLearned = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                .edit()
                .putBoolean("navigation_drawer_learned", true)
                .commit();
        }
        // While the drawer is open, parents are asked not to intercept its touches; closing lifts
        // this again.
        fragment.drawerLayout.requestDisallowInterceptTouchEvent(true);
        fragment.getActivity().supportInvalidateOptionsMenu();
    }
}

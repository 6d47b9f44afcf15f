package com.lanvovex.marketresource.tv.parent.view.drawerlayout;

import android.app.Activity;

/**
 * Ties the action bar's home button to the drawer: support-v4's ActionBarDrawerToggle.
 */
public class ActionBarDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
	}
}

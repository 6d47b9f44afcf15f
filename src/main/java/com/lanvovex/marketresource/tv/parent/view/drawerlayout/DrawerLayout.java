package com.lanvovex.marketresource.tv.parent.view.drawerlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation drawer layout: support-v4's DrawerLayout (DrawerListener is its nested type).
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

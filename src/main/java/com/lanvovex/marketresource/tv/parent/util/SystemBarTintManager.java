/*
 * Adds a colored strip behind the status bar and pushes the activity content down by the same
 * height. The constructor inserts the strip, hidden, into the decor view. setStatusBarTintEnabled
 * then toggles the strip and the content padding together, and setTintColor paints the strip.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colors the area behind a translucent status bar (FLAG_TRANSLUCENT_STATUS): a view of the status
 * bar's height at the top of the window's decor view, with the content kept below it.
 */
public class SystemBarTintManager {

	private final View statusBarTintView;
	private final View content;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
		params.gravity = Gravity.TOP;
		statusBarTintView.setLayoutParams(params);
		statusBarTintView.setVisibility(View.GONE);
		// The decor view is a FrameLayout, so top gravity pins the strip above the content.
		decorView.addView(statusBarTintView);
		content = activity.findViewById(android.R.id.content);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		// Sets all four paddings, which replaces any padding the content view had; disabling sets
		// the top back to 0.
		content.setPadding(0, enabled ? statusBarTintView.getLayoutParams().height : 0, 0, 0);
	}

	public void setTintColor(int color) {
		statusBarTintView.setBackgroundColor(color);
	}

	private static int getStatusBarHeight(Resources resources) {
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// When the system dimen is missing, this gives 0 and the strip has no height.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}

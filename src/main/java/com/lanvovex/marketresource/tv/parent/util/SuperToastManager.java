/*
 * Thin wrappers over Toast.makeText that return the toast unshown to the caller.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast 工具: makeText builds the toast, show() shows it.
 */
public class SuperToastManager {

	/**
	 * @param duration 0 short, 1 long (Toast.LENGTH_SHORT / Toast.LENGTH_LONG)
	 */
	public static Toast makeText(Activity activity, String text, int duration) {
		return Toast.makeText(activity, text, duration);
	}

	public static Toast makeText(Activity activity, String text) {
		// Without a duration, the toast is short.
		return makeText(activity, text, Toast.LENGTH_SHORT);
	}
}

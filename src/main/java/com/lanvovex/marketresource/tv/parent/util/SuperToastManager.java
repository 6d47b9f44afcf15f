package com.lanvovex.marketresource.tv.parent.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast 工具: makeText builds the toast, show() shows it.
 */
public class SuperToastManager {

	private final Toast toast;

	private SuperToastManager(Toast toast) {
		this.toast = toast;
	}

	/**
	 * @param duration 0 short, 1 long (Toast.LENGTH_SHORT / Toast.LENGTH_LONG)
	 */
	public static SuperToastManager makeText(Activity activity, String text, int duration) {
		return new SuperToastManager(Toast.makeText(activity, text, duration));
	}

	public static SuperToastManager makeText(Activity activity, String text) {
		return makeText(activity, text, Toast.LENGTH_SHORT);
	}

	public void show() {
		toast.show();
	}
}

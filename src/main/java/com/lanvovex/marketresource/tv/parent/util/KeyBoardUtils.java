/*
 * Hides the soft keyboard, either for a given EditText or for whichever view has focus in an
 * activity. When there is nothing to hide it from, it falls back to setting the window's soft
 * input mode to hidden.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
	public static void hideKeyboard(EditText v, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
	}
	
	/**
	 * 隐藏键盘的方法
	 * 
	 * @param activity
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// A focused view is needed to get a window token. With no focus, or an inactive input
			// method, the window's soft input mode is set to hidden instead.
			if (inputMethodManager.isActive()
					&& activity.getCurrentFocus() != null) {
				if (activity.getCurrentFocus().getApplicationWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(activity
							.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				setSoftInputHidden(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 隐藏虚拟键盘
	 */
	public static void setSoftInputHidden(Activity activity) {
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
	}
}

/*
 * Wraps chat text in a Spannable with no spans added, so callers that expect span-capable text can
 * use it as is.
 */
package com.lanvovex.marketresource.tv.parent.easemobutil.utils;

import android.content.Context;
import android.text.Spannable;

public class SmileUtils {

	/**
	 * The text as a Spannable for a chat row. The app has no emoticon images, so no code in the
	 * text is turned into one.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}

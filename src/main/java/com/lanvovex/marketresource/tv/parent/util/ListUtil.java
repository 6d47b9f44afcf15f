/*
 * Treats a null List the same as an empty one.
 */
package com.lanvovex.marketresource.tv.parent.util;

import java.util.List;

public class ListUtil {
	public static boolean isListEmpty(List list) {
		if (list == null || list.isEmpty()) {
			return true;
		}
		return false;
	}
}

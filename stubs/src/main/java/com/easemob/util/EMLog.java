/*
 * Stand-in for com.easemob.util.EMLog of the Easemob chat SDK, which no registry serves: debug
 * logging through android.util.Log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

/*
 * Gathers a context, a preferences file name and a mode, then builds a Prefs from them.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.content.Context;

class Builder {
    private final Context context;
    private final String  name;
    private final int mode;
    
    public Builder(Context context, String name, int mode) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Keeps the application context so that the Prefs it builds does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.name = name;
        this.mode = mode;
    }

    public Prefs build() {
        // A mode of -1 or a null name selects the app's default shared preferences instead of a
        // named file.
        if(mode == -1 || name == null) {
            return new Prefs(context);
        } else {
            return new Prefs(context, name, mode);
        }
    }

}

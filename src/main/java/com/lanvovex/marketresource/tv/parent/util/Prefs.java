/*
 * Wraps one SharedPreferences and its editor behind a singleton that is created lazily. Each
 * getInstance overload builds the first instance through Builder, either on the default
 * preferences or on a named file. The two fields are static, so they refer to whatever the last
 * constructor call opened. Every save writes through the shared editor with apply, and the getters
 * read straight from the same preferences.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

/**
 *
 * 偏好持久化工具类
 */
public class Prefs {
    static SharedPreferences preferences;
    /**
     * One editor is shared by every save call; each call puts its key and applies at once.
     */
    static SharedPreferences.Editor editor;
    static  Prefs instance = null;

    Prefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }
    
    Prefs(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public static Prefs getInstance(Context context) {
        // Once an instance exists, any later call returns it, so a name and mode passed to the
        // other overload after that have no effect.
        if (instance == null) {
            instance = new Builder(context, null, -1).build();
        }
        return instance;
    }
    public static Prefs getInstance(Context context, String name, int mode) {
        if (instance == null) {
            instance = new Builder(context, name, mode).build();
        }
        return instance;
    }

    public void save(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getBoolean right
        // after this already sees the new value.
        editor.putBoolean(key, value).apply();
    }

    public void save(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void save(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void save(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void save(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void save(String key, Set<String> value) {
        editor.putStringSet(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}

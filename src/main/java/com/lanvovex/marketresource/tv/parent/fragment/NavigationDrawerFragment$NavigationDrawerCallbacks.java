/*
 * Callback type with no methods; NavigationDrawerFragment requires its host activity to implement
 * it.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

public interface NavigationDrawerFragment$NavigationDrawerCallbacks {
}

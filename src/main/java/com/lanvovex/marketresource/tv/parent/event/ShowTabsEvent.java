package com.lanvovex.marketresource.tv.parent.event;

/**
 * tabsVisible defaults to false when the poster leaves it unset.
 */
public class ShowTabsEvent {

    public boolean tabsVisible;

}

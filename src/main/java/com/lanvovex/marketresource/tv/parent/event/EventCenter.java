/*
 * Holds one EventBus, created at class load, that getInstance returns to every caller; it is
 * separate from EventBus.getDefault().
 */
package com.lanvovex.marketresource.tv.parent.event;

import de.greenrobot.event.EventBus;

/**
 * 事件中心
 */
public class EventCenter {

    private static final EventBus eventBus = new EventBus();

    public static final EventBus getInstance() {
        return eventBus;
    }

}

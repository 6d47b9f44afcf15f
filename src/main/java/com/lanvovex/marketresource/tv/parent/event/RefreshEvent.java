/*
 * Requests a refresh, tagged with a string that is fixed at construction.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class RefreshEvent {
    // 事件源
    public String source;

    public RefreshEvent(String source) {
        this.source = source;
    }
}

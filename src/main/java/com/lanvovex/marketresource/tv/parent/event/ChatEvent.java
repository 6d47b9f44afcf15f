/*
 * Carries one flag saying whether chat is enabled, fixed when the event is constructed.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class ChatEvent {

    public boolean enabled;

    public ChatEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

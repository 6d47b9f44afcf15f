/*
 * Carries a logged-in flag, fixed when the event is constructed.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class EasemobEvent {

    public boolean loggedIn;

    public EasemobEvent(boolean isLoggedIn) {
        this.loggedIn = isLoggedIn;
    }
}

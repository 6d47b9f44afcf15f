/*
 * Carries whether full-screen mode is on, fixed when the event is constructed.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class FullScreenEvent {

    public boolean fullScreen;

    public FullScreenEvent(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }
}

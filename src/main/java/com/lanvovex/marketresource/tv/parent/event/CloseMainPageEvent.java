/*
 * Holds one shouldClose flag, which a sender sets by assigning the public field.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class CloseMainPageEvent {

    public boolean shouldClose;
}

/*
 * Carries one labelled flag, which stays false until a sender sets it.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class LabellingEvent {

    public boolean labelled;

}

/*
 * Carries one action string, which stays null unless a sender assigns it.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class FinishEvent {

    public String action;

}

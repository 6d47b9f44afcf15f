/*
 * Reports label creation through one success flag, false until a sender sets it.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class CreateLabelEvent {

    public boolean success;

}

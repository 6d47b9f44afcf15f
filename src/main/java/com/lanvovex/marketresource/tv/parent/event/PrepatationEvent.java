/*
 * Reports preparation state through two separate flags, prepared and failed.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class PrepatationEvent {

    public boolean prepared;

    public boolean failed;
}

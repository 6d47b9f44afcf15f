/*
 * Describes a group by its name plus three independent flags: editable, selected and checked.
 */
package com.lanvovex.marketresource.tv.parent.event;

public class GroupEvent {

    public String groupName;

    public boolean editable;

    public boolean selected;

    public boolean checked;
}

/*
 * General-purpose message whose public fields are all optional: a sender fills only the fields
 * that concern it and leaves the rest at null or false.
 */
package com.lanvovex.marketresource.tv.parent.event;

import com.lanvovex.marketresource.tv.parent.entity.FilterInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;

public class CommonEvent {

    public String resourceId;

    public String message;

    public boolean sendResource;

    public boolean closeDrawer;

    public boolean openDrawer;

    public MyResc myResc;

    public String resourceIds;

    public boolean filterEnabled;

    public FilterInfo filterInfo;

    public boolean bindLabels;

    public String tagId;

    public boolean refreshNeeded;

    public boolean chooseTag;
}

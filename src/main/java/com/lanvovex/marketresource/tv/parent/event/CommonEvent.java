package com.lanvovex.marketresource.tv.parent.event;

import com.lanvovex.marketresource.tv.parent.entity.FilterInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;

/**
 * Catch-all event. Fields the poster does not set keep their defaults: null for objects and false
 * for booleans.
 */
public class CommonEvent {

    public String target;

    public String message;

    public boolean loading;

    public boolean finished;

    public boolean visible;

    public MyResc myResc;

    public String keyword;

    public boolean filterEnabled;

    public FilterInfo filterInfo;

    public boolean selected;

    public String resourceName;

    public boolean refreshNeeded;

    public boolean resourceSelected;
}

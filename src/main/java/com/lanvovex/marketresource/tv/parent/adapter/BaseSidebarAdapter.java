package com.lanvovex.marketresource.tv.parent.adapter;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Base of the contact adapters indexed by a Sidebar; each subclass builds its own sections.
 */
public abstract class BaseSidebarAdapter extends BaseAdapter implements SectionIndexer {
}

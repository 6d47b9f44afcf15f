/*
 * Holds one outer row's title, empty label, grid and that grid's adapter, kept as the row view's
 * tag so recycling reuses them.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.view.ExpandGridView;

class ActivityBrowseRecord$BrowseHolder
{

	TextView titleText;
	TextView emptyText;
	ExpandGridView gridView;
	ActivityBrowseRecord$BrowseGridAdapter gridAdapter;

	ActivityBrowseRecord$BrowseHolder()
	{
	}
}

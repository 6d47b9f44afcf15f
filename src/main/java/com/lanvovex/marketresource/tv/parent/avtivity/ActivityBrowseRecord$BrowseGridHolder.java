/*
 * Holds one grid cell's avatar, nickname and read-time views, stored as the cell's tag.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityBrowseRecord$BrowseGridHolder
{

	protected ImageView avatar;
	protected TextView nickname;
	protected TextView readTime;

	ActivityBrowseRecord$BrowseGridHolder()
	{
	}
}

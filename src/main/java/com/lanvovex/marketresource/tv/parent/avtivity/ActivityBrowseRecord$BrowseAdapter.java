/*
 * Adapter for the outer list of the browse-record screen. Row 0 shows the readers group and row 1
 * the non-readers group from activity.groups. Each row has a title with the group's count, an
 * empty-state label and a grid backed by its own BrowseGridAdapter. The grid adapter is given the
 * group's list each time the row is bound. Views are built once per recycled row and kept in a
 * BrowseHolder tag.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.view.ExpandGridView;

import in.srain.cube.util.CLog;

class ActivityBrowseRecord$BrowseAdapter extends BaseAdapter 
{

	final ActivityBrowseRecord activity;

	ActivityBrowseRecord$BrowseAdapter(ActivityBrowseRecord record)
	{
		activity = record;
	}

	@Override
	public int getCount()
	{
		// Fixed at two no matter what groups holds; getItem and getView depend on initRecordList
		// always putting both lists into groups.
		return 2;
	}

	@Override
	public Object getItem(int position)
	{
		return activity.groups.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ActivityBrowseRecord$BrowseHolder browseHolder;
		if (convertView == null)
		{
			convertView = View.inflate(activity, R.layout.item_browse_record, null);
			browseHolder = new ActivityBrowseRecord$BrowseHolder();
			browseHolder.titleText = (TextView)convertView.findViewById(R.id.tv_title);
			browseHolder.emptyText = (TextView)convertView.findViewById(R.id.tv_empty);
			browseHolder.gridView = (ExpandGridView)convertView.findViewById(R.id.gv_read);
			// Each row view owns one grid adapter for life; rebinding only swaps its records.
			browseHolder.gridAdapter = new ActivityBrowseRecord$BrowseGridAdapter(activity);
			browseHolder.gridView.setAdapter(browseHolder.gridAdapter);
			convertView.setTag(browseHolder);
		} else
		{
			browseHolder = (ActivityBrowseRecord$BrowseHolder)convertView.getTag();
		}
		// If groups is empty, the recycled view is returned as is, still showing what it last
		// displayed.
		if (!ListUtil.isListEmpty(activity.groups))
		{
			int count = 0;
			if (position < activity.groups.size())
			{
				if (ListUtil.isListEmpty(activity.groups.get(position)))
				{
					count = 0;
				} else
				{
					count = activity.groups.get(position).size();
				}
			}
			CLog.d(activity.activityName, "--------------" + 0);
			if (position == 0)
			{
				browseHolder.titleText.setText("谁阅读过(" + count + ")");
			} else
			{
				browseHolder.titleText.setText("谁没阅读过(" + count + ")");
			}
			// Example: an empty unread list gives the title "谁没阅读过(0)" and shows the empty label
			// over an empty grid.
			if (count == 0)
			{
				browseHolder.emptyText.setVisibility(View.VISIBLE);
			} else
			{
				browseHolder.emptyText.setVisibility(View.GONE);
			}
			browseHolder.gridAdapter.setRecords(activity.groups.get(position));
		}
		return convertView;
	}
}

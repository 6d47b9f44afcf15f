/*
 * Adapter for the grid inside each browse-record row, showing one cell per WoDeZiYuanYiDuJiLu with
 * avatar, nickname and formatted read time. The owning row calls setRecords on every bind, which
 * copies the given list into this adapter's own list and refreshes the grid. Tapping an avatar
 * opens Activity_AddFriendDetail with the record's user id under the extra key haoyouId.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLu;
import com.lanvovex.marketresource.tv.parent.util.DateTimeFormatUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class ActivityBrowseRecord$BrowseGridAdapter extends BaseAdapter 
{

	final ActivityBrowseRecord activity;

	/**
	 * Owned by this adapter: setRecords replaces its contents, never the reference. Changes to the
	 * caller's list show up only after the next setRecords.
	 */
	private List<WoDeZiYuanYiDuJiLu> records;

	public ActivityBrowseRecord$BrowseGridAdapter(ActivityBrowseRecord record)
	{
		activity = record;
		records = new ArrayList<WoDeZiYuanYiDuJiLu>();
	}

	public void setRecords(List<WoDeZiYuanYiDuJiLu> list)
	{
		records.clear();
		records.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return records.size();
	}

	@Override
	public Object getItem(int i)
	{
		return getRecord(i);
	}

	public WoDeZiYuanYiDuJiLu getRecord(int i)
	{
		return records.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ActivityBrowseRecord$BrowseGridHolder browseGridHolder;
		if (convertView == null)
		{
			convertView = View.inflate(activity, R.layout.item_browse_gridview, null);
			browseGridHolder = new ActivityBrowseRecord$BrowseGridHolder();
			browseGridHolder.avatar = (ImageView)convertView.findViewById(R.id.item_avatar);
			browseGridHolder.nickname = (TextView)convertView.findViewById(R.id.item_nickname);
			browseGridHolder.readTime = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(browseGridHolder);
		} else
		{
			browseGridHolder = (ActivityBrowseRecord$BrowseGridHolder)convertView.getTag();
		}
		browseGridHolder.nickname.setText(records.get(position).getNiCheng());
		browseGridHolder.readTime.setText(DateTimeFormatUtil.normalizeDateTime(records.get(position).getYueDuShiJian()));
		// The parent_avatar drawable is shown while the image loads and stays if the load fails.
		Picasso.with(activity).load(records.get(position).getTouXiangUrl()).error(R.drawable.parent_avatar).placeholder(R.drawable.parent_avatar).into(browseGridHolder.avatar);
		// A fresh listener is set on every bind, so a recycled cell opens the user at its current
		// position, not the one it was created for.
		browseGridHolder.avatar.setOnClickListener(new AvatarClickListener(this, position));
		return convertView;
	}

	static class AvatarClickListener implements View.OnClickListener {

		final ActivityBrowseRecord$BrowseGridAdapter adapter;
		final int position;

		AvatarClickListener(
				ActivityBrowseRecord$BrowseGridAdapter gridAdapter, int position) {
			adapter = gridAdapter;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The record is read at click time by position, so it reflects the list as it stands
			// after any later setRecords.
			adapter.activity.startActivity(new Intent(adapter.activity,
					Activity_AddFriendDetail.class).putExtra("haoyouId",
					adapter.getRecord(position).getYongHuId()));

		}
	}
}

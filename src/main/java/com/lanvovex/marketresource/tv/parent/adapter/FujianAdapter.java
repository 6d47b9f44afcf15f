/*
 * Backs a list of course attachments with FuJianInfo items, inflating course_fujian rows and
 * binding each one by its getLeiXing() code. getView caches the row's views in a
 * FujianAdapter$FujianViewHolder and gives each row one OnFujianClickListener on the title, whose
 * info is cleared and then refilled on every bind. Items with an image extension get a Picasso
 * preview whose taps go to onFuJianPreview. Code 2 rows also get a download button that opens
 * Activity_Fujian_Shiping. The SimpleTreeAdapter listener passed in receives every title and
 * preview action.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_Fujian_Shiping;
import com.lanvovex.marketresource.tv.parent.entity.FuJianInfo;
import com.lanvovex.marketresource.tv.parent.util.FileUtil;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class FujianAdapter extends BaseAdapter {
	Context context;
	SimpleTreeAdapter.OnFuJianActionListener listener;
	private List<FuJianInfo> items = new ArrayList<FuJianInfo>();

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	/**
	 * Copies the given list into its own list, so later changes to the caller's list do not reach
	 * the rows.
	 */
	public FujianAdapter(Context context,
			SimpleTreeAdapter.OnFuJianActionListener listener,
			List<FuJianInfo> items) {
		super();
		this.context = context;
		this.listener = listener;
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public FuJianInfo getInfo(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FujianAdapter$FujianViewHolder holder;
		if (convertView == null) {
			// Inflated against parent without attaching it, so the row's layout params apply; the
			// holder and its click listener are built only here, once per new row view.
			convertView = LayoutInflater.from(context).inflate( R.layout.course_fujian, parent,false);
			holder = new FujianAdapter$FujianViewHolder();
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.text_subtitle);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.action_layout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.icon1);
			holder.previewImage = (ImageView) convertView
					.findViewById(R.id.image);
			holder.downloadButton = (ImageButton) convertView
					.findViewById(R.id.download);
			holder.downloadLayout = (LinearLayout) convertView
					.findViewById(R.id.download_layout);
			holder.clickListener = new FujianAdapter$OnFujianClickListener(listener);
			// Only the title gets this shared listener; the download button and preview image get
			// fresh listeners on every bind instead.
			holder.titleView.setOnClickListener(holder.clickListener);

			convertView.setTag(holder);

		} else {
			holder = (FujianAdapter$FujianViewHolder) convertView.getTag();
		}

		final FuJianInfo info = getInfo(position);
		// clear the item left over from a recycled row
		holder.clickListener.info = null;
		// These resets matter because a recycled row keeps the visibility and icon of the item it
		// last showed.
		holder.subtitleView.setVisibility(View.GONE);
		holder.typeIcon.setImageResource(0);
		holder.titleView.setText(info.getBiaoTi());
		holder.downloadLayout.setVisibility(View.GONE);

		// Types 1 to 6 hand the item to the title listener. For any other type info stays null, so
		// a title tap does nothing.
		if (info.getLeiXing() == 0) {
			// unknown type: nothing to show
		} else if (info.getLeiXing() == 1) {
			holder.clickListener.info = info;
			holder.typeIcon.setImageResource(R.drawable.icon_audio);

		} else if (info.getLeiXing() == 2) {
			holder.clickListener.info = info;
			holder.typeIcon.setImageResource(R.drawable.icon_video);
			holder.downloadLayout.setVisibility(View.VISIBLE);
			// The listener captures this row's final info, so the launched screen receives that
			// item's getFuJianId() under the key xueXiDanMuLuFuJianId.
			holder.downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,
							Activity_Fujian_Shiping.class).putExtra(
									"xueXiDanMuLuFuJianId", info.getFuJianId()));

				}

			});
		} else if (info.getLeiXing() == 3) {
			holder.clickListener.info = info;
			holder.typeIcon.setImageResource(R.drawable.icon_zip);
		} else if (info.getLeiXing() == 4) {
			holder.clickListener.info = info;
			holder.typeIcon.setImageResource(R.drawable.icon_application);
		} else if (info.getLeiXing() == 5) {
			holder.clickListener.info = info;
			holder.typeIcon.setImageResource(R.drawable.icon_document);
		} else if (info.getLeiXing() == 6) {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.clickListener.info = info;
			holder.typeIcon.setImageResource(0);

		}

		// previewImage
		if (FileUtil.isImageExtension(info.getTuoZhanMing())) {
			// Image extensions load a remote preview from the full resource URL. The loading
			// drawable is passed to both error and placeholder.
			Picasso.with(context.getApplicationContext()).load(URLHelper.getFullUrl(info.getZiYuanLuJing())).error(
					R.drawable.image_loading).placeholder(R.drawable.image_loading)
					.into(holder.previewImage);
			// Image rows hide actionLayout even for code 6, because this step runs after the code
			// switch and overrides what it set.
			holder.previewImage.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.previewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onFuJianPreview(URLHelper.getFullUrl(info
								.getZiYuanLuJing()));
					}
				}
			});

		} else {
			holder.previewImage.setVisibility(View.GONE);
			// Every non-image row shows actionLayout, whatever its code.
			holder.actionLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}

/*
 * Binds each MyResc in the shared resources list to a swipe row that shows its title and
 * thumbnail. The row's share, tag and delete panels call back into TabMyResourceFragment and then
 * close the swipe. The adapter reads the fragment's editMode and states fields on every bind.
 * states must hold one entry for each position of resources, because the row checkbox and
 * background are read from states.get(position) and written back to it.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

class MyResourceAdapter extends BaseSwipeAdapter {

	/**
	 * Holds the same list object the fragment fills in place, so the response handler's clear and
	 * addAll show up after notifyDataSetChanged without building a new adapter.
	 */
	private List<MyResc> resources;
	final TabMyResourceFragment fragment;

	public MyResourceAdapter(TabMyResourceFragment fragment, List result) {
		this.fragment = fragment;
		resources = result;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so no other method is called for positions.
		return resources == null ? 0 : resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id names a different item once rows are removed or a new
		// page is loaded.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int i) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup viewGroup) {
		// Inflates with a null parent, using the parent fragment's activity as context; fillValues
		// below finds every child view by id in this layout.
		return View.inflate(fragment.getParentFragment().getActivity(), R.layout.resource_item, null);
	}

	@Override
	public void fillValues(final int position, View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv_item_title);
		TextView gradeView = (TextView) view.findViewById(R.id.tv_item_grade);
		TextView priceView = (TextView) view.findViewById(R.id.tv_item_price);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
		TextView typeView = (TextView) view.findViewById(R.id.tv_item_type2);

		LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
		LinearLayout tagLayout = (LinearLayout) view.findViewById(R.id.ll_tag);
		LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		final SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
		TextView numView = (TextView)view.findViewById(R.id.tv_num);
		final RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.ll_resource_item);

		textView.setText(resources.get(position).getZiYuanBiaoTi());

		// Loads the resource image from the full URL that URLHelper builds and resizes it to a
		// square of Constants.thumbnailSize. default_icon shows both while loading and on error.
		Picasso.with(fragment.getParentFragment().getActivity()).load(URLHelper.getFullUrl(resources.get(position).getZiYuanTuPianUrl())).error(R.drawable.default_icon)
		.placeholder(R.drawable.default_icon).resize(Constants.thumbnailSize, Constants.thumbnailSize).into(imageView);
		shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.shareItem(v, position);
				swipeLayout.close();
			}
		});
		tagLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.tagItem(v, position);
				swipeLayout.close();
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.confirmDeleteItem(v, position);
				swipeLayout.close();
			}
		});

		// In edit mode a tap on the row flips the checkbox, which fires the change listener set
		// below and so updates states and the background.
		if (fragment.editMode) {
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
				}
			});
		} else {
			itemLayout.setClickable(false);
		}
		checkBox.setVisibility(fragment.editMode ? View.VISIBLE : View.GONE);
		// Paints the row from the stored state before any checkbox change, so a reused view does
		// not keep the previous row's colour.
		setItemBackground(fragment.states.get(position).checked, itemLayout);
		// Writes each toggle into fragment.states for this position; the background is repainted
		// only in edit mode.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				fragment.states.get(position).checked = isChecked;
				if (fragment.editMode) {
					setItemBackground(isChecked, itemLayout);
				}
			}
		});

		// Runs after the new listener is attached. If a reused checkbox holds the previous row's
		// value, the change is reported to this position's listener, which stores the value just
		// read back into the same state. The earlier row's state is left alone.
		checkBox.setChecked(fragment.states.get(position).checked);
	}

	/**
	 * 设置item的背景
	 */
	private void setItemBackground(boolean isChecked, View itemLayout) {
		// A checked row gets R.color.popularity and an unchecked one gets R.color.text_white, both
		// read from the fragment's resources.
		if (isChecked) {
			itemLayout.setBackgroundColor(fragment.getResources().getColor(R.color.popularity));
		} else {
			itemLayout.setBackgroundColor(fragment.getResources().getColor(R.color.text_white));
		}
	}
}

/*
 * Binds each entry of the owning activity's competitiveList to one row of the bid list. It reads
 * that list and the activity's flags directly and keeps no copy of its own. getView builds or
 * reuses a row holder, fills the text fields, and turns codes into names through Dictionary. It
 * loads two images with Picasso and wires the row's status label so a tap can open the activity's
 * bid confirmation. Because the adapter holds no data, the activity must call notifyDataSetChanged
 * after it changes competitiveList.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.squareup.picasso.Picasso;

class Activity_BidingDetail$MyAdapter extends BaseAdapter {
	final Activity_BidingDetail activity;

	Activity_BidingDetail$MyAdapter(Activity_BidingDetail activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before competitiveList is
		// assigned.
		return activity.competitiveList == null ? 0 : activity.competitiveList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.competitiveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
                        ViewGroup parent) {
		final Activity_BidingDetail$MyHolder holder;
		// A row is inflated only when no recycled view is given, and its looked-up views are
		// cached in the tag; the else branch depends on every inflated row having its holder
		// stored as the tag.
		if (convertView == null) {
			holder = new Activity_BidingDetail$MyHolder(activity);
			convertView = View.inflate(activity.getApplicationContext(),
					R.layout.layout_bidcontentitem, null);
			holder.descText = (TextView) convertView
					.findViewById(R.id.bid_item_desc_edit);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.bid_item_price);
			holder.stageText = (TextView) convertView
					.findViewById(R.id.bid_item_stage_edit);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.bid_item_nickname);
			holder.gradeText = (TextView) convertView
					.findViewById(R.id.bid_item_grade_edit);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.bid_item_time);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.bid_item_title);
			holder.subjectText = (TextView) convertView
					.findViewById(R.id.bid_item_subject_edit);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.bid_item_avatar);
			holder.resourceImage = (ImageView) convertView
					.findViewById(R.id.bid_item_resource);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.status_text);
			convertView.setTag(holder);
		} else {
			holder = (Activity_BidingDetail$MyHolder) convertView.getTag();
		}

		holder.descText.setText(activity.competitiveList.get(position).getMiaoShu());
		holder.stageText.setText(Dictionary
				.getStageName(activity.competitiveList.get(position).getXueDuan()));
		holder.nicknameText.setText(activity.competitiveList.get(position)
				.getNiCheng());
		holder.gradeText.setText(Dictionary.getGradeName(activity.competitiveList
				.get(position).getNianJi()));
		holder.timeText.setText(activity.competitiveList.get(position)
				.getChangJianShiJian());
		holder.titleText
				.setText(activity.competitiveList.get(position).getBiaoTi());
		holder.subjectText.setText(Dictionary
				.getSubjectName(activity.competitiveList.get(position).getXueKe()));
		holder.priceText
				.setText(activity.competitiveList.get(position).getJiaGe());
		// The label is hidden when isXs is false, then shown again when the current user owns the
		// bounty, so ownership overrides the flag; for example, isXs false with a matching userId
		// ends VISIBLE.
		if (!activity.isXs) {
			holder.statusText.setVisibility(View.INVISIBLE);
		}
		if (activity.bountyDetail.getList().get(0).getYongHuId().equals(activity.userId)) {
			holder.statusText.setVisibility(View.VISIBLE);
		}
		Integer zhongBiaoBiaoZhi = activity.competitiveList.get(position)
				.getZhongBiaoBiaoZhi();
		activity.selectedJingBiaoId = activity.competitiveList.get(position).getJingBiaoId();
		// Only the values 0 and 1 set a label; any other value leaves whatever text the reused row
		// last showed.
		if (zhongBiaoBiaoZhi == 0) {
			holder.statusText.setText("竞标");
		} else if (zhongBiaoBiaoZhi == 1) {
			holder.statusText.setText("已竞标");
		}
		Picasso.with(activity)

				.load(activity.competitiveList.get(position).getJingBiaoRenTouXiang())
				.placeholder(R.drawable.bg_exchanger_head_default)
				.into(holder.avatarImage);

		Picasso.with(activity)
				.load(activity.competitiveList.get(position).getZiYuanTuPian())
				.placeholder(R.drawable.bg_exchanger_head_default)
				.into(holder.resourceImage);
		// position and holder are captured final, so each row's listener acts on its own item
		// while getView keeps reassigning selectedJingBiaoId; the label check means only rows in
		// the 0 state open the dialog.
		holder.statusText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.statusText.getText().toString().equals("竞标")) {
					// bid on the row that was clicked, not the last one bound
					activity.selectedJingBiaoId = activity.competitiveList.get(position).getJingBiaoId();
					activity.showBidConfirm();
				}
			}
		});
		return convertView;
	}

}

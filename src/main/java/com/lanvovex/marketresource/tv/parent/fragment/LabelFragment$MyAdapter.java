/*
 * Shows the fragment's tags in its ListView. It reads the fragment's tags and selectionState on
 * every call and keeps no copy of its own. Rows are recycled through a view holder, and the check
 * icon appears only on the row whose index matches the stored position.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

class LabelFragment$MyAdapter extends BaseAdapter {
   LabelFragment$MyAdapter(LabelFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public int getCount() {
      // A null list counts as empty, so the adapter can be attached before tags has been created.
      return this.fragment.tags == null?0:this.fragment.tags.size();
   }

   @Override
   public Object getItem(int position) {
      return this.fragment.tags.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LabelFragment$ViewHolder holder = null;
      // A new row inflates the layout and caches its two views in the tag; a recycled row reuses
      // that holder and skips the lookups.
      if(convertView == null) {
         holder = new LabelFragment$ViewHolder();
         convertView = View.inflate(this.fragment.getActivity(), R.layout.lv_seletag_item, null);
         holder.titleText = (TextView)convertView.findViewById(R.id.tv_seltagitemTitle);
         holder.iconView = (ImageView)convertView.findViewById(R.id.iv_seletagitemIcon);
         convertView.setTag(holder);
      } else {
         holder = (LabelFragment$ViewHolder)convertView.getTag();
      }

      // When there is no entry, every row hides the icon. Both branches are needed because a
      // recycled row may still show the icon from the row it held before.
      if(this.fragment.selectionState.get("CHOOSE_TAG_POSITION") != null && this.fragment.selectionState.get("CHOOSE_TAG_POSITION").intValue() == position) {
         holder.iconView.setVisibility(View.VISIBLE);
      } else {
         holder.iconView.setVisibility(View.GONE);
      }

      holder.titleText.setText(this.fragment.tags.get(position).getBiaoQianMing());
      return convertView;
   }

   final LabelFragment fragment;
}

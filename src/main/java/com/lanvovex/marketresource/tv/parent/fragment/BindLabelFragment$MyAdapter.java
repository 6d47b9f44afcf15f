/*
 * Feeds the fragment's tags into the ListView as rows holding a name and a checkbox. It reads
 * tagInfos and the parallel states list straight from the fragment, so the two lists must match in
 * size and order. Checking the box or tapping the row writes the new flag into states and recolors
 * the row, and submitTags later reads that selection. Rows are recycled through a ViewHolder kept
 * as the view's tag.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.BiaoQianInfo;

class BindLabelFragment$MyAdapter extends BaseAdapter {
        final BindLabelFragment fragment;

        BindLabelFragment$MyAdapter(BindLabelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Object getItem(int position) {
            return getTagInfo(position);
        }

        @Override
        public int getCount() {
            // tagInfos is null until onCreateView runs, so the count is zero and no row is drawn
            // before then.
            return fragment.tagInfos == null ? 0 : fragment.tagInfos.size();
        }

        public BiaoQianInfo getTagInfo(int position) {
            return fragment.tagInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BindLabelFragment$ViewHolder holder;
            if (convertView == null) {
                holder = new BindLabelFragment$ViewHolder();
                convertView = View.inflate(fragment.getActivity(), R.layout.select_tag_item, null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_name_seletag);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb_seletag);
                holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_seletag);
                convertView.setTag(holder);
            } else {
                holder = (BindLabelFragment$ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(fragment.tagInfos.get(position).getBiaoQianMing());
            // The listener is replaced before setChecked so a recycled box writes to this
            // position's state. When the stored flag differs from the recycled box's state,
            // setChecked fires the new listener, which recolors the row to match.
            holder.checkBox.setOnCheckedChangeListener(new RowCheckedListener(this, position, holder));
            holder.checkBox.setChecked(fragment.states.get(position).flag);

            holder.rowLayout.setOnClickListener(new RowClickListener(this, position, holder));

            return convertView;
        }

        /**
         * Colors come from the parent fragment's activity, so this only works while the fragment
         * is nested in a parent fragment.
         */
        final void setRowHighlight(View v, boolean highlight) {
            if (highlight)
                v.setBackgroundColor(fragment.getParentFragment().getActivity().getResources().getColor(R.color.select));
            else
                v.setBackgroundColor(fragment.getParentFragment().getActivity().getResources().getColor(R.color.whiteselecttag));
        }

        /**
         * Bound to one position; getView installs a fresh instance on every bind so recycled
         * checkboxes never write to an old row's state.
         */
        static class RowCheckedListener implements CompoundButton.OnCheckedChangeListener {
            final BindLabelFragment$MyAdapter adapter;
            final int position;
            final BindLabelFragment$ViewHolder holder;

            RowCheckedListener(BindLabelFragment$MyAdapter adapter, int position, BindLabelFragment$ViewHolder holder) {
                super();
                this.adapter = adapter;
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.fragment.states.get(position).flag = isChecked;
                adapter.setRowHighlight(holder.rowLayout, adapter.fragment.states.get(position).flag);
            }

        }

        static class RowClickListener implements View.OnClickListener {
            final BindLabelFragment$MyAdapter adapter;
            final int position;
            final BindLabelFragment$ViewHolder holder;

            RowClickListener(BindLabelFragment$MyAdapter adapter, int position, BindLabelFragment$ViewHolder holder) {
                super();
                this.adapter = adapter;
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void onClick(View view) {
                // Toggles from the checkbox's current state. Example: an unchecked box gives flag
                // true, then setChecked(true) fires RowCheckedListener, which writes the same flag
                // and recolors, so the row ends checked and highlighted.
                adapter.fragment.states.get(position).flag = (!this.holder.checkBox.isChecked());
                holder.checkBox.setChecked(adapter.fragment.states.get(position).flag);
                adapter.setRowHighlight(this.holder.rowLayout, adapter.fragment.states.get(position).flag);
            }

        }
    }

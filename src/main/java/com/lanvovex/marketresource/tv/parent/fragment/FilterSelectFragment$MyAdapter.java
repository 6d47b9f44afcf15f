/*
 * List adapter that reads the fragment's items list on every call instead of copying it. It marks
 * at most one row, the index stored under keySelect in selectedIndexes, with a check icon. Row
 * views are reused through a TagHolder kept in each view's tag.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

class FilterSelectFragment$MyAdapter extends BaseAdapter {
    final FilterSelectFragment fragment;

    FilterSelectFragment$MyAdapter(FilterSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public int getCount() {
        // A null items list yields an empty list instead of an exception.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    public String getItemText(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterSelectFragment$TagHolder tagHolder;
        // A new row is inflated only when no view is offered for reuse; a reused view already
        // carries its holder in the tag.
        if(convertView == null) {
            tagHolder = new FilterSelectFragment$TagHolder();
            convertView = View.inflate(fragment.getActivity(), R.layout.list_item_select, null);
            tagHolder.titleText = (TextView) convertView.findViewById(R.id.tv_name);
            tagHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(tagHolder);
        } else {
            tagHolder = (FilterSelectFragment$TagHolder) convertView.getTag();
        }

        // Visibility is set on both branches because a reused row may still show the icon from its
        // old position. For example, with index 2 stored, only position 2 shows the icon.
        if (fragment.selectedIndexes.get(fragment.keySelect) != null && position == (fragment.selectedIndexes.get(fragment.keySelect))) {
            tagHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            tagHolder.checkIcon.setVisibility(View.GONE);
        }

        tagHolder.titleText.setText(fragment.items.get(position));
        return convertView;
    }
}

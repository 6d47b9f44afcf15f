package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

/**
 * Lets a tap anywhere on the row toggle its checkbox.
 */
class BindLabelFragment$MyAdapter$2 implements android.view.View.OnClickListener {
    final BindLabelFragment$MyAdapter adapter;
    final int position;
    final BindLabelFragment$ViewHolder holder;

    BindLabelFragment$MyAdapter$2(BindLabelFragment$MyAdapter adapter, int position, BindLabelFragment$ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The flag is set first; setChecked then changes the box, which fires the checkbox
        // listener, writing the same value again.
        adapter.fragment.states.get(position).flag = (!this.holder.checkBox.isChecked());
        holder.checkBox.setChecked(adapter.fragment.states.get(position).flag);
        adapter.setRowHighlight(this.holder.rowLayout, adapter.fragment.states.get(position).flag);
    }

}

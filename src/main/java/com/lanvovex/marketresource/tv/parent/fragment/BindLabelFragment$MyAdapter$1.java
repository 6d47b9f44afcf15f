package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.CompoundButton;

/**
 * Keeps the tick for one row in step with its checkbox and recolours the row.
 */
class BindLabelFragment$MyAdapter$1 implements android.widget.CompoundButton.OnCheckedChangeListener {
    final BindLabelFragment$MyAdapter adapter;
    final int position;
    final BindLabelFragment$ViewHolder holder;

    BindLabelFragment$MyAdapter$1(BindLabelFragment$MyAdapter adapter, int position, BindLabelFragment$ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // position is fixed when getView creates this listener, so a recycled row needs a fresh
        // listener for its new position.
        adapter.fragment.states.get(position).flag = isChecked;
        adapter.setRowHighlight(holder.rowLayout, adapter.fragment.states.get(position).flag);
    }

}

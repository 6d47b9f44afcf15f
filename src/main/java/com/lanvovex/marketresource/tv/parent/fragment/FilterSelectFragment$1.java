package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvovex.marketresource.tv.parent.event.ChooseResultEvent;

import de.greenrobot.event.EventBus;

class FilterSelectFragment$1 implements AdapterView.OnItemClickListener {
    final FilterSelectFragment fragment;
    final FilterSelectFragment$MyAdapter adapter;

    FilterSelectFragment$1(FilterSelectFragment fragment, FilterSelectFragment$MyAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int resultCode = Activity.RESULT_OK;
        int type = fragment.chooseType;
        // The picked text goes under the literal "CHOOSE_TYPE_RESULT", the key
        // FilterFragment.onEvent reads. It must match FilterSelectFragment.CHOOSE_TYPE_RESULT.
        Intent intentData = new Intent().putExtra("CHOOSE_TYPE_RESULT", adapter.getItemText(position));
        ChooseResultEvent chooseResultEvent = new ChooseResultEvent(type, resultCode, intentData);
        // The event is handed to EventBus before popBackStack runs.
        EventBus.getDefault().post(chooseResultEvent);
        fragment.popBackStack();
    }
}

package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

class ActivityXueXiDan_Fragment5$1 implements View.OnClickListener {

    final ActivityXueXiDan_Fragment5 fragment;

    ActivityXueXiDan_Fragment5$1(ActivityXueXiDan_Fragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fullscreen = !fragment.fullscreen;
        fragment.setFullscreen(fragment.fullscreen);
    }
}

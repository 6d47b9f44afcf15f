package com.lanvovex.marketresource.tv.parent.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ActivityXueXiDan_Fragment5$4 extends Handler {

    final ActivityXueXiDan_Fragment5 fragment;

    ActivityXueXiDan_Fragment5$4(ActivityXueXiDan_Fragment5 fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.dialogHelper.showLoadingDialog();
        } else if (msg.what == 2) {
            fragment.dialogHelper.dismissLoadingDialog();
            fragment.dialogHelper.setProgress(0);
        } else if (msg.what == 1) {
            fragment.dialogHelper.setProgress(msg.arg1);
        }
    }
}

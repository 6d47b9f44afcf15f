package com.lanvovex.marketresource.tv.parent.avtivity;

import android.media.MediaPlayer;

class Activity_Fujian_Shiping$2 implements MediaPlayer.OnErrorListener {
    final Activity_Fujian_Shiping activity;

    Activity_Fujian_Shiping$2(final Activity_Fujian_Shiping activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only dismisses the loading dialog; returning false leaves the error marked as not handled.
     */
    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        activity.dialogHelper.dismissDelayed();
        return false;
    }
}

package com.lanvovex.marketresource.tv.parent.avtivity;

import android.media.MediaPlayer;

class Activity_Fujian_Shiping$1 implements MediaPlayer.OnPreparedListener {
    final Activity_Fujian_Shiping activity;

    Activity_Fujian_Shiping$1(final Activity_Fujian_Shiping activity) {
        super();
        this.activity = activity;
    }

    /**
     * Starts playback once prepared and keeps the player so onDestroy can release it.
     */
    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        activity.dialogHelper.dismissDelayed();
        mediaPlayer.start();
        activity.mediaPlayer = mediaPlayer;
    }
}

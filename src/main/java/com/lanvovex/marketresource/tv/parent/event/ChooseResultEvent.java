/*
 * Bundles a result code, a request code and a result Intent into one object.
 */
package com.lanvovex.marketresource.tv.parent.event;

import android.content.Intent;

public class ChooseResultEvent {

    public int resultCode;
    public int requestCode;
    public Intent data;

    /**
     * The first argument lands in resultCode; requestCode and data keep their own names.
     */
    public ChooseResultEvent(int result, int requestCode, Intent data) {
        this.resultCode = result;
        this.requestCode = requestCode;
        this.data = data;
    }

}

/*
 * Adds nothing to ChooseResultEvent except its own type; the constructor passes all three values
 * straight to the parent constructor.
 */
package com.lanvovex.marketresource.tv.parent.event;

import android.content.Intent;

public class ShaixuanResultEvent extends ChooseResultEvent {

    public ShaixuanResultEvent(int result, int requestCode, Intent data) {
        super(result, requestCode, data);
    }

}

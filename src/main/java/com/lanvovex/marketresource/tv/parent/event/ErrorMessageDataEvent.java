/*
 * Carries an error title and message, both copied from the constructor's string arguments.
 */
package com.lanvovex.marketresource.tv.parent.event;

import in.srain.cube.request.FailData;

public class ErrorMessageDataEvent {

    public String title;
    public String errorMessage;

    public ErrorMessageDataEvent(FailData failData, String title, String errorMessage) {
        this.title = title;
        this.errorMessage = errorMessage;
    }
}

/*
 * Stand-in for com.easemob.exceptions.EaseMobException of the Easemob chat SDK, which no registry
 * serves: a failed call of the replacement chat client (refused by the chat service, or no
 * network), with an error code handed to EMCallBack.onError.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

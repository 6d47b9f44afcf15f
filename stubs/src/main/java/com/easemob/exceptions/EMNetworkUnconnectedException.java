/*
 * Stand-in for com.easemob.exceptions.EMNetworkUnconnectedException of the Easemob chat SDK, which
 * no registry serves: the chat service could not be reached.
 */
package com.easemob.exceptions;

public class EMNetworkUnconnectedException extends EaseMobException {
    public EMNetworkUnconnectedException(int errorCode, String message) {
        super(errorCode, message);
    }
}

/*
 * Serializable base holding a string code and a string message; the fields are package-private, so
 * same-package subclasses and code can read them without the accessors.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class BaseInfo implements Serializable {

    String message;
    String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

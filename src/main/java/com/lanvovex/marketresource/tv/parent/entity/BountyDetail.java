/*
 * Holds a string code, a string message and a list of BountyDetailList rows. Unlike BaseInfo
 * subclasses it declares its own code and message and is not Serializable, although its rows are.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class BountyDetail {
    private String code;

    private String message;

    private List<BountyDetailList> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BountyDetailList> getList() {
        return list;
    }

    public void setList(List<BountyDetailList> list) {
        this.list = list;
    }
}

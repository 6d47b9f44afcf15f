/*
 * Serializable bean for one link of a resource, with its type, url, bank path and bank status.
 * ResourceDetailListInfo holds these as elements of its url list.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class ResourceUrlInfo implements Serializable {
    private String type;
    private String url;
    /**
     * An Integer here, while MyVideo keeps its bank status as a String.
     */
    private Integer bankstatus;
    private String bankpath;

    public String getBankpath() {
        return bankpath;
    }

    public void setBankpath(String bankpath) {
        this.bankpath = bankpath;
    }

    public Integer getBankstatus() {
        return bankstatus;
    }

    public void setBankstatus(Integer bankstatus) {
        this.bankstatus = bankstatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Plain bean for one video entry: an app name, a bank path and status, a type, a url and a list of
 * VideoUrl segments. Unlike most beans in this package it does not implement Serializable.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class MyVideo {

    private String appName;     //应用名称

    private String bankPath;

    /**
     * bankStatus is a String here, while ResourceUrlInfo keeps bankstatus as an Integer.
     */
    private String bankStatus;

    private String type;        //类型

    private String url;        //路径

    private List<VideoUrl> segment;

    /**
     * The accessor names are lowercase after the prefix, so bean-style tools see the properties
     * appname, bankpath and bankstatus rather than the field names.
     */
    public String getAppname() {
        return appName;
    }

    public void setAppname(String appName) {
        this.appName = appName;
    }

    public String getBankpath() {
        return bankPath;
    }

    public void setBankpath(String bankPath) {
        this.bankPath = bankPath;
    }

    public String getBankstatus() {
        return bankStatus;
    }

    public void setBankstatus(String bankStatus) {
        this.bankStatus = bankStatus;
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

    public List<VideoUrl> getSegment() {
        return segment;
    }

    public void setSegment(List<VideoUrl> segment) {
        this.segment = segment;
    }
}

/*
 * Serializable record of six scalar fields and a list of MyVideo held in url; it is the element
 * type of FujianShiPinResultInfo.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;
import java.util.List;

public class FujianShiPinInfo implements Serializable {

    private String yongYouZheId;
    /**
     * The int fields default to 0, so an unset xueDuan, ziYuanLaiYuan or nianJi reads as 0.
     */
    private int xueDuan;
    private int ziYuanLaiYuan;
    private String niCheng;
    private String ziYuanTuPian;
    private int nianJi;
    /**
     * url holds a List of MyVideo, not a string. It is null until setUrl runs, and the getter
     * returns the stored list itself. Serializing this object needs both the list and its elements
     * to be serializable.
     */
    private List<MyVideo> url;

    public String getYongYouZheId() {
        return yongYouZheId;
    }

    public void setYongYouZheId(String yongYouZheId) {
        this.yongYouZheId = yongYouZheId;
    }

    public int getXueDuan() {
        return xueDuan;
    }

    public void setXueDuan(int xueDuan) {
        this.xueDuan = xueDuan;
    }

    public int getZiYuanLaiYuan() {
        return ziYuanLaiYuan;
    }

    public void setZiYuanLaiYuan(int ziYuanLaiYuan) {
        this.ziYuanLaiYuan = ziYuanLaiYuan;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public String getZiYuanTuPian() {
        return ziYuanTuPian;
    }

    public void setZiYuanTuPian(String ziYuanTuPian) {
        this.ziYuanTuPian = ziYuanTuPian;
    }

    public int getNianJi() {
        return nianJi;
    }

    public void setNianJi(int nianJi) {
        this.nianJi = nianJi;
    }

    public List<MyVideo> getUrl() {
        return url;
    }

    public void setUrl(List<MyVideo> url) {
        this.url = url;
    }
}

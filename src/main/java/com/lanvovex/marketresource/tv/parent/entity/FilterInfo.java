/*
 * Serializable set of filter values: five nullable Integer fields and one String array, with no
 * validation or defaults.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class FilterInfo implements Serializable {
    /**
     * Integer rather than int, so null can mean a filter left unset; unboxing null into an int
     * throws NullPointerException.
     */
    private Integer xueKe;
    /**
     * The getter and setter pass the array reference through without copying, so changing an
     * element from either side changes this object's filter.
     */
    private String[] jiaGe;
    private Integer xueDuan;
    private Integer nianJi;
    private Integer ziyuanLeixing;
    private Integer ziyuanLaiyuang;

    public String[] getJiaGe() {
        return jiaGe;
    }

    public void setJiaGe(String[] jiaGe) {
        this.jiaGe = jiaGe;
    }

    public Integer getXueKe() {
        return xueKe;
    }

    public void setXueKe(Integer xueKe) {
        this.xueKe = xueKe;
    }

    public Integer getXueDuan() {
        return xueDuan;
    }

    public void setXueDuan(Integer xueDuan) {
        this.xueDuan = xueDuan;
    }

    public Integer getNianJi() {
        return nianJi;
    }

    public void setNianJi(Integer nianJi) {
        this.nianJi = nianJi;
    }

    public Integer getZiyuanLeixing() {
        return ziyuanLeixing;
    }

    public void setZiyuanLeixing(Integer ziyuanLeixing) {
        this.ziyuanLeixing = ziyuanLeixing;
    }

    public Integer getZiyuanLaiyuang() {
        return ziyuanLaiyuang;
    }

    public void setZiyuanLaiyuang(Integer ziyuanLaiyuang) {
        this.ziyuanLaiyuang = ziyuanLaiyuang;
    }
}

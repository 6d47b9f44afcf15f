/*
 * Serializable record that extends TreeNodeBase, so it fits wherever that base type is expected,
 * while adding sixteen scalar fields of its own. Four fields are int and one is long, all
 * defaulting to 0; the other eleven are strings defaulting to null. No method does more than store
 * or return a field. Java serialization writes state held in TreeNodeBase only if that class is
 * Serializable as well.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import com.lanvovex.marketresource.tv.parent.util.treeadapter.bean.TreeNodeBase;

import java.io.Serializable;

public class FuJianInfo extends TreeNodeBase implements Serializable {

    private String yongYouZheId;
    /**
     * xueDuan and xueKe are int here but nianJi is a String, while FujianShiPinInfo holds nianJi
     * as int, so values with the same name differ in type between classes.
     */
    private int xueDuan;
    /**
     * Defaults to 0, so entries never given a value all share 0.
     */
    private int shunXu;
    /**
     * shiPinLuJing, ziYuanLuJing and waiBuLianJieUrl are three independent strings; none is
     * derived from another.
     */
    private String shiPinLuJing;
    private String qiniuPersistentId;
    private String nianJi;
    private String kaoLaZiYuanId;
    /**
     * A plain int with no enumeration or range check; any value is accepted.
     */
    private int leiXing;
    private String ziYuanLuJing;
    private int xueKe;
    /**
     * chuangJianShiJian is an unparsed string; any date handling is left to callers.
     */
    private String chuangJianShiJian;
    private String tuoZhanMing;
    private String waiBuLianJieUrl;
    private String fuJianId;
    private String biaoTi;
    /**
     * long, so values above the int limit of 2,147,483,647 fit; for example, 3,000,000,000 is
     * stored intact.
     */
    private long ziYuanDaXiao;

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

    public int getShunXu() {
        return shunXu;
    }

    public void setShunXu(int shunXu) {
        this.shunXu = shunXu;
    }

    public String getShiPinLuJing() {
        return shiPinLuJing;
    }

    public void setShiPinLuJing(String shiPinLuJing) {
        this.shiPinLuJing = shiPinLuJing;
    }

    public String getQiniuPersistentId() {
        return qiniuPersistentId;
    }

    public void setQiniuPersistentId(String qiniuPersistentId) {
        this.qiniuPersistentId = qiniuPersistentId;
    }

    public String getNianJi() {
        return nianJi;
    }

    public void setNianJi(String nianJi) {
        this.nianJi = nianJi;
    }

    public String getKaoLaZiYuanId() {
        return kaoLaZiYuanId;
    }

    public void setKaoLaZiYuanId(String kaoLaZiYuanId) {
        this.kaoLaZiYuanId = kaoLaZiYuanId;
    }

    public int getLeiXing() {
        return leiXing;
    }

    public void setLeiXing(int leiXing) {
        this.leiXing = leiXing;
    }

    public String getZiYuanLuJing() {
        return ziYuanLuJing;
    }

    public void setZiYuanLuJing(String ziYuanLuJing) {
        this.ziYuanLuJing = ziYuanLuJing;
    }

    public int getXueKe() {
        return xueKe;
    }

    public void setXueKe(int xueKe) {
        this.xueKe = xueKe;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public void setChuangJianShiJian(String chuangJianShiJian) {
        this.chuangJianShiJian = chuangJianShiJian;
    }

    public String getTuoZhanMing() {
        return tuoZhanMing;
    }

    public void setTuoZhanMing(String tuoZhanMing) {
        this.tuoZhanMing = tuoZhanMing;
    }

    public String getWaiBuLianJieUrl() {
        return waiBuLianJieUrl;
    }

    public void setWaiBuLianJieUrl(String waiBuLianJieUrl) {
        this.waiBuLianJieUrl = waiBuLianJieUrl;
    }

    public String getFuJianId() {
        return fuJianId;
    }

    public void setFuJianId(String fuJianId) {
        this.fuJianId = fuJianId;
    }

    public String getBiaoTi() {
        return biaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        this.biaoTi = biaoTi;
    }

    public long getZiYuanDaXiao() {
        return ziYuanDaXiao;
    }

    public void setZiYuanDaXiao(long ziYuanDaXiao) {
        this.ziYuanDaXiao = ziYuanDaXiao;
    }

}

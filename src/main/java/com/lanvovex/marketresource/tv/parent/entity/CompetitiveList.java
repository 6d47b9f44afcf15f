/*
 * Serializable flat record of fifteen string fields and one Integer, with paired getters and
 * setters and no logic. It is the element type of BountyDetailList's jingBiaoList, so it must stay
 * Serializable for that parent to serialize.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class CompetitiveList implements Serializable {
    /**
     * xueKe, xueDuan and nianJi are strings here, while FilterInfo holds fields of the same names
     * as Integer, so values compared across the two classes need conversion.
     */
    private String xueKe;

    private String ziYuanTuPian;

    /**
     * jiaGe is text, so ordering needs parsing first; sorted as strings, "10" comes before "9".
     */
    private String jiaGe;

    private String ziYuanLeiXing;

    private String xueDuan;

    private String changJianShiJian;

    private String niCheng;

    /**
     * jingBiaoId, woDeZiYuanId and jingBiaoRenId are independent string ids; nothing here links
     * them or checks them.
     */
    private String jingBiaoId;

    private String miaoShu;

    private String woDeZiYuanId;

    private String nianJi;

    private String jingBiaoRenId;

    private String biaoTi;

    /**
     * Held as a string, so a missing value is null rather than zero.
     */
    private String jingBiaoRenZiYuanPingFen;

    private String jingBiaoRenTouXiang;

    /**
     * The only non-String field; as an Integer it may be null, and unboxing null throws
     * NullPointerException.
     */
    private Integer zhongBiaoBiaoZhi;

    public String getXueKe() {
        return xueKe;
    }

    public void setXueKe(String xueKe) {
        this.xueKe = xueKe;
    }

    public String getZiYuanTuPian() {
        return ziYuanTuPian;
    }

    public void setZiYuanTuPian(String ziYuanTuPian) {
        this.ziYuanTuPian = ziYuanTuPian;
    }

    public String getJiaGe() {
        return jiaGe;
    }

    public void setJiaGe(String jiaGe) {
        this.jiaGe = jiaGe;
    }

    public String getZiYuanLeiXing() {
        return ziYuanLeiXing;
    }

    public void setZiYuanLeiXing(String ziYuanLeiXing) {
        this.ziYuanLeiXing = ziYuanLeiXing;
    }

    public String getXueDuan() {
        return xueDuan;
    }

    public void setXueDuan(String xueDuan) {
        this.xueDuan = xueDuan;
    }

    public String getChangJianShiJian() {
        return changJianShiJian;
    }

    public void setChangJianShiJian(String changJianShiJian) {
        this.changJianShiJian = changJianShiJian;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public String getJingBiaoId() {
        return jingBiaoId;
    }

    public void setJingBiaoId(String jingBiaoId) {
        this.jingBiaoId = jingBiaoId;
    }

    public String getMiaoShu() {
        return miaoShu;
    }

    public void setMiaoShu(String miaoShu) {
        this.miaoShu = miaoShu;
    }

    public String getWoDeZiYuanId() {
        return woDeZiYuanId;
    }

    public void setWoDeZiYuanId(String woDeZiYuanId) {
        this.woDeZiYuanId = woDeZiYuanId;
    }

    public String getNianJi() {
        return nianJi;
    }

    public void setNianJi(String nianJi) {
        this.nianJi = nianJi;
    }

    public String getJingBiaoRenId() {
        return jingBiaoRenId;
    }

    public void setJingBiaoRenId(String jingBiaoRenId) {
        this.jingBiaoRenId = jingBiaoRenId;
    }

    public String getBiaoTi() {
        return biaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        this.biaoTi = biaoTi;
    }

    public String getJingBiaoRenZiYuanPingFen() {
        return jingBiaoRenZiYuanPingFen;
    }

    public void setJingBiaoRenZiYuanPingFen(String jingBiaoRenZiYuanPingFen) {
        this.jingBiaoRenZiYuanPingFen = jingBiaoRenZiYuanPingFen;
    }

    public String getJingBiaoRenTouXiang() {
        return jingBiaoRenTouXiang;
    }

    public void setJingBiaoRenTouXiang(String jingBiaoRenTouXiang) {
        this.jingBiaoRenTouXiang = jingBiaoRenTouXiang;
    }

    public Integer getZhongBiaoBiaoZhi() {
        return zhongBiaoBiaoZhi;
    }

    public void setZhongBiaoBiaoZhi(Integer zhongBiaoBiaoZhi) {
        this.zhongBiaoBiaoZhi = zhongBiaoBiaoZhi;
    }
}

/*
 * Serializable record of twelve scalar fields (ten strings, two Integers) plus a nested list of
 * CompetitiveList entries, with plain getters and setters and no logic. Because CompetitiveList is
 * Serializable too, the whole tree can be written by Java serialization, provided the list
 * implementation itself is serializable.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;
import java.util.List;

public class BountyDetailList implements Serializable{
    private String xueKe;

    private String yongHuId;

    private String xueDuan;

    private String changJianShiJian;

    private String niCheng;

    /**
     * Integer, not int, so an absent value stays null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer zhuangTai;

    private String miaoShu;

    /**
     * jiaGeZhi and jiaGeQi are held as text, so any numeric use needs parsing by the caller, and
     * Integer.parseInt throws on non-numeric text.
     */
    private String jiaGeZhi;

    /**
     * Same nullable Integer handling as zhuangTai.
     */
    private Integer caoZuoBiaoZhi;

    private String nianJi;

    private String biaoTi;

    private String jiaGeQi;

    /**
     * The getter returns the stored list itself rather than a copy, so changes made through it
     * alter this object; the field is null until setJingBiaoList runs.
     */
    private List<CompetitiveList> jingBiaoList;

    public String getXueKe() {
        return xueKe;
    }

    public void setXueKe(String xueKe) {
        this.xueKe = xueKe;
    }

    public String getYongHuId() {
        return yongHuId;
    }

    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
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

    public Integer getZhuangTai() {
        return zhuangTai;
    }

    public void setZhuangTai(Integer zhuangTai) {
        this.zhuangTai = zhuangTai;
    }

    public String getMiaoShu() {
        return miaoShu;
    }

    public void setMiaoShu(String miaoShu) {
        this.miaoShu = miaoShu;
    }

    public String getJiaGeZhi() {
        return jiaGeZhi;
    }

    public void setJiaGeZhi(String jiaGeZhi) {
        this.jiaGeZhi = jiaGeZhi;
    }

    public Integer getCaoZuoBiaoZhi() {
        return caoZuoBiaoZhi;
    }

    public void setCaoZuoBiaoZhi(Integer caoZuoBiaoZhi) {
        this.caoZuoBiaoZhi = caoZuoBiaoZhi;
    }

    public String getNianJi() {
        return nianJi;
    }

    public void setNianJi(String nianJi) {
        this.nianJi = nianJi;
    }

    public String getBiaoTi() {
        return biaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        this.biaoTi = biaoTi;
    }

    public String getJiaGeQi() {
        return jiaGeQi;
    }

    public void setJiaGeQi(String jiaGeQi) {
        this.jiaGeQi = jiaGeQi;
    }

    public List<CompetitiveList> getJingBiaoList() {
        return jingBiaoList;
    }

    public void setJingBiaoList(List<CompetitiveList> jingBiaoList) {
        this.jingBiaoList = jingBiaoList;
    }
}

/*
 * Holds one user's profile as a serializable bean, so a whole profile can travel in an Intent or
 * Bundle. Values arrive from the JSON through the setters and are read back through the getters.
 * Nothing is derived, converted or checked between the two, so every field holds exactly what the
 * response carried.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

/**
 * A user profile as the gateway returns it (filled by fastjson through the setters). JiaZhangInfo
 * extends it and reads xianShiMing, pengYouBiaoZhi, diZhi and xiaoQu directly.
 */
public class UserInfo implements Serializable {

    /**
     * Every String field stays null when the response omits its key, so callers test before use.
     */
    String yongHuId;    //用户id
    String yongHuMing;    //用户名
    String niCheng;    //昵称
    String beiZhuMing;    //备注名
    String xianShiMing;    //显示名
    String touXiang;    //头像
    String dianHua;    //联系电话
    String diZhi;    //地址
    String xianJuZhuDi;    //现居住地
    String xiaoQu;    //校区
    /**
     * Kept as a String, so compare it with equals("0") and not as a number.
     */
    String pengYouBiaoZhi;    //朋友标志: "0" 好友, "1" 非好友, "2" 自己
    /**
     * A boxed Integer rather than int: a key missing from the response leaves null, and unboxing
     * that null into an int throws NullPointerException.
     */
    Integer nianJi;    //年级
    Integer xingBie;    //性别
    Integer xueKe;    //学科
    Integer xueDuan;    //学段
    Integer leiXing;    //类型
    Integer nianLing;    //年龄
    Integer ziYuanZongShu;    //资源总数

    /**
     * The getters return the stored value untouched, null included.
     */
    public String getYongHuId() {
        return yongHuId;
    }

    /**
     * fastjson fills each field through the setter whose name matches the JSON key, so renaming a
     * setter changes which key fills it.
     */
    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
    }

    public String getYongHuMing() {
        return yongHuMing;
    }

    public void setYongHuMing(String yongHuMing) {
        this.yongHuMing = yongHuMing;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public String getBeiZhuMing() {
        return beiZhuMing;
    }

    public void setBeiZhuMing(String beiZhuMing) {
        this.beiZhuMing = beiZhuMing;
    }

    public String getXianShiMing() {
        return xianShiMing;
    }

    public void setXianShiMing(String xianShiMing) {
        this.xianShiMing = xianShiMing;
    }

    public String getTouXiang() {
        return touXiang;
    }

    public void setTouXiang(String touXiang) {
        this.touXiang = touXiang;
    }

    public String getDianHua() {
        return dianHua;
    }

    public void setDianHua(String dianHua) {
        this.dianHua = dianHua;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public String getXianJuZhuDi() {
        return xianJuZhuDi;
    }

    public void setXianJuZhuDi(String xianJuZhuDi) {
        this.xianJuZhuDi = xianJuZhuDi;
    }

    public String getXiaoQu() {
        return xiaoQu;
    }

    public void setXiaoQu(String xiaoQu) {
        this.xiaoQu = xiaoQu;
    }

    public String getPengYouBiaoZhi() {
        return pengYouBiaoZhi;
    }

    public void setPengYouBiaoZhi(String pengYouBiaoZhi) {
        this.pengYouBiaoZhi = pengYouBiaoZhi;
    }

    public Integer getNianJi() {
        return nianJi;
    }

    public void setNianJi(Integer nianJi) {
        this.nianJi = nianJi;
    }

    public Integer getXingBie() {
        return xingBie;
    }

    public void setXingBie(Integer xingBie) {
        this.xingBie = xingBie;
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

    public Integer getLeiXing() {
        return leiXing;
    }

    public void setLeiXing(Integer leiXing) {
        this.leiXing = leiXing;
    }

    public Integer getNianLing() {
        return nianLing;
    }

    public void setNianLing(Integer nianLing) {
        this.nianLing = nianLing;
    }

    public Integer getZiYuanZongShu() {
        return ziYuanZongShu;
    }

    public void setZiYuanZongShu(Integer ziYuanZongShu) {
        this.ziYuanZongShu = ziYuanZongShu;
    }
}

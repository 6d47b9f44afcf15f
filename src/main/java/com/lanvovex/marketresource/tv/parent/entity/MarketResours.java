/*
 * Serializable bean for one marketplace resource listing: title, image, price, classification
 * codes, counters and the uploader's identity. Each accessor plainly reads or writes one field,
 * with no validation or conversion. MyResc extends this class and overrides several accessors to
 * use its own fields. For a MyResc instance, calls such as getZiYuanBiaoTi or getJiaGe read the
 * subclass fields even through a MarketResours reference, and the matching fields here stay
 * untouched.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class MarketResours implements Serializable {
    String resourceImage;          //资源图片
    /**
     * price and the counters are boxed, so they can be null when not supplied, and unboxing a null
     * throws NullPointerException.
     */
    Float price;                  //价格
    Integer stage;                 //学段
    Integer grade;                 //年级
    Integer subject;             //学科
    /**
     * Kept as a string with no parsing, so any date arithmetic or sorting must convert it first.
     */
    String createTime;          //创建时间
    String marketResourceId;    //市场资源ID
    Integer downloadCount;       //下载数
    String resourceDescription;   //资源描述
    Integer likeCount;            //赞数
    Integer resourceType;         //资源类型
    String resourceTitle;         //资源标题
    String userId;                //用户ID
    String avatar;                //头像
    String remark;                //备注名
    String nickname;              //昵称
    String createFlag;            //创建标志
    /**
     * A String kind reached through getLeiXing. It is separate from the Integer resourceType
     * behind getZiYuanLeiXing, and setting one does not affect the other.
     */
    String type;
    /**
     * description (getMiaoShu) and resourceDescription (getZiYuanMiaoShu) are two independent
     * fields.
     */
    String description;
    Integer commentCount;

    public String getZiYuanTuPian() {
        return resourceImage;
    }

    public void setZiYuanTuPian(String resourceImage) {
        this.resourceImage = resourceImage;
    }

    /**
     * In a MyResc instance this getter is overridden to return unitPrice instead of price.
     */
    public Float getJiaGe() {
        return price;
    }

    public void setJiaGe(Float price) {
        this.price = price;
    }

    public Integer getXueDuan() {
        return stage;
    }

    public void setXueDuan(Integer stage) {
        this.stage = stage;
    }

    public Integer getNianJi() {
        return grade;
    }

    public void setNianJi(Integer grade) {
        this.grade = grade;
    }

    public Integer getXueKe() {
        return subject;
    }

    public void setXueKe(Integer subject) {
        this.subject = subject;
    }

    public String getChuangJianShiJian() {
        return createTime;
    }

    public void setChuangJianShiJian(String createTime) {
        this.createTime = createTime;
    }

    public String getShiChangZiYuanId() {
        return marketResourceId;
    }

    public void setShiChangZiYuanId(String marketResourceId) {
        this.marketResourceId = marketResourceId;
    }

    public Integer getXiaZaiShu() {
        return downloadCount;
    }

    public void setXiaZaiShu(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getZiYuanMiaoShu() {
        return resourceDescription;
    }

    public void setZiYuanMiaoShu(String resourceDescription) {
        this.resourceDescription = resourceDescription;
    }

    public Integer getZanShu() {
        return likeCount;
    }

    public void setZanShu(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getZiYuanLeiXing() {
        return resourceType;
    }

    public void setZiYuanLeiXing(Integer resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Overridden in MyResc, where it returns resourceTitleText and leaves resourceTitle unused.
     */
    public String getZiYuanBiaoTi() {
        return resourceTitle;
    }

    public void setZiYuanBiaoTi(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getYongHuId() {
        return userId;
    }

    public void setYongHuId(String userId) {
        this.userId = userId;
    }

    public String getTouXiang() {
        return avatar;
    }

    public void setTouXiang(String avatar) {
        this.avatar = avatar;
    }

    public String getBeiZhuMing() {
        return remark;
    }

    public void setBeiZhuMing(String remark) {
        this.remark = remark;
    }

    public String getNiCheng() {
        return nickname;
    }

    public void setNiCheng(String nickname) {
        this.nickname = nickname;
    }

    public String getChuangJianBiaoZhi() {
        return createFlag;
    }

    public void setChuangJianBiaoZhi(String createFlag) {
        this.createFlag = createFlag;
    }

    public String getLeiXing() {
        return type;
    }

    public void setLeiXing(String type) {
        this.type = type;
    }

    public String getMiaoShu() {
        return description;
    }

    public void setMiaoShu(String description) {
        this.description = description;
    }

    public Integer getPingLunShu() {
        return commentCount;
    }

    public void setPingLunShu(Integer commentCount) {
        this.commentCount = commentCount;
    }
}

/*
 * Serializable bean for one entry of a marketplace resource's details: identity, classification
 * codes, price, status, counters, image, descriptive text, size, source and extension, plus the
 * list of download URLs and the tags. The accessors plainly read and write fields with no checks.
 * Its meaning overlaps MarketResours, but some value types differ: price is an Integer here and
 * size is a String.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;
import java.util.List;

/*
 * 市场资源详情
 */
public class ResourceDetailListInfo implements Serializable {
    private String myResourceId;
    private Integer subject;
    /**
     * An Integer price, while MarketResours keeps a Float, so moving a value from there to here
     * drops any fraction.
     */
    private Integer price;
    private Integer status;
    /**
     * The boxed counts may be null, and unboxing a null into an int throws NullPointerException.
     */
    private Integer sendCount;
    private Integer stage;
    private Integer grade;
    private Integer viewCount;
    /**
     * type is an Integer here, unlike the String type in MarketResours.
     */
    private Integer type;
    private String resourceImage;
    private String createTime;
    private String description;
    private String title;
    /**
     * The size is kept as text, not a number, so any comparison or arithmetic needs parsing first.
     */
    private String size;
    private String resourceSource;
    private String extensionName;
    /**
     * Java serialization of this object succeeds only if the element types of both lists are
     * Serializable. ResourceUrlInfo is.
     */
    List<ResourceUrlInfo> urls;
    List<BiaoQianInfo> tagList;

    public String getWoDeZiYuanId() {
        return myResourceId;
    }

    public void setWoDeZiYuanId(String myResourceId) {
        this.myResourceId = myResourceId;
    }

    public Integer getXueKe() {
        return subject;
    }

    public void setXueKe(Integer subject) {
        this.subject = subject;
    }

    public Integer getJiaGe() {
        return price;
    }

    public void setJiaGe(Integer price) {
        this.price = price;
    }

    public Integer getZhuangTai() {
        return status;
    }

    public void setZhuangTai(Integer status) {
        this.status = status;
    }

    public Integer getFaSongRenShu() {
        return sendCount;
    }

    public void setFaSongRenShu(Integer sendCount) {
        this.sendCount = sendCount;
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

    public Integer getLiuLanRenShu() {
        return viewCount;
    }

    public void setLiuLanRenShu(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getLeiXing() {
        return type;
    }

    public void setLeiXing(Integer type) {
        this.type = type;
    }

    public String getZiYuanTuPian() {
        return resourceImage;
    }

    public void setZiYuanTuPian(String resourceImage) {
        this.resourceImage = resourceImage;
    }

    public String getChuangJianShiJian() {
        return createTime;
    }

    public void setChuangJianShiJian(String createTime) {
        this.createTime = createTime;
    }

    public String getMiaoShu() {
        return description;
    }

    public void setMiaoShu(String description) {
        this.description = description;
    }

    public String getBiaoTi() {
        return title;
    }

    public void setBiaoTi(String title) {
        this.title = title;
    }

    public String getDaXiao() {
        return size;
    }

    public void setDaXiao(String size) {
        this.size = size;
    }

    public String getZiYuanLaiYuan() {
        return resourceSource;
    }

    public void setZiYuanLaiYuan(String resourceSource) {
        this.resourceSource = resourceSource;
    }

    public String getTuoZhanMing() {
        return extensionName;
    }

    public void setTuoZhanMing(String extensionName) {
        this.extensionName = extensionName;
    }

    /**
     * Returns the whole urls list despite the singular name. It is null if never set.
     */
    public List<ResourceUrlInfo> getUrl() {
        return urls;
    }

    public void setUrl(List<ResourceUrlInfo> urls) {
        this.urls = urls;
    }

    /**
     * Returns the stored tag list reference, so edits made to it change this object's tags.
     */
    public List<BiaoQianInfo> getSuoShuBiaoQianList() {
        return tagList;
    }

    public void setSuoShuBiaoQianList(List<BiaoQianInfo> tagList) {
        this.tagList = tagList;
    }
}

/*
 * Mutable contact record that is not Serializable. It mixes private fields reached through
 * accessors with four package-private fields (showHeader, biaoZhi, yongHuId, shouJiHaoMa) that
 * same-package code can touch directly. Three int fields default to 0, so an unset id, attstatus
 * or status cannot be told apart from an explicit 0. No method validates or derives anything: each
 * setter stores its argument as given, and each getter returns the stored value.
 */
package com.lanvovex.marketresource.tv.parent.entity;

public class ContactInfo {
    /**
     * The int id is separate from the string contactId and acid; none is kept in step with
     * another, so callers must set each one they rely on.
     */
    private int id;
    /**
     * Written by setShowHeader; with no getter declared, reads go through this package-private
     * field.
     */
    boolean showHeader;
    String biaoZhi;
    /**
     * yongHuId and shouJiHaoMa sit beside the private phone field; setting one does not update the
     * other.
     */
    String yongHuId;
    String shouJiHaoMa;
    /**
     * pinyin is stored as given; nothing here derives it from disPlayName, so it stays null unless
     * set.
     */
    private String pinyin;//拼音

    private String contactId;
    private String disPlayName;//姓名
    private String phone;//手机号
    private String phoneType;//手机类型
    private String emailType;//邮箱类型
    private String emailValue;//邮箱值
    private String protocol;//协议
    private String imDATA;
    private String street;//街道
    private String city;//市
    private String region;//省
    private String postCode;//邮政编码
    private String formatAddress;//格式化地址
    private String company;//公司
    private String title;//头衔或称呼
    private String noteinfo;//备注
    private String nickname_;//昵称
    /**
     * header is a string independent of the boolean showHeader; setting either leaves the other as
     * it was.
     */
    private String header;
    /**
     * Primitive int, so it reads 0 both when never set and when set to 0.
     */
    private int attstatus; // 好友标记
    /**
     * Same 0 default as attstatus; 0 cannot mark "unknown" separately from a real 0.
     */
    private int status;//注册用户状态
    private String acid;//注册用户id

    public int getAttstatus() {
        return attstatus;
    }

    public void setAttstatus(int attstatus) {
        this.attstatus = attstatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public String getEmailValue() {
        return emailValue;
    }

    public void setEmailValue(String emailValue) {
        this.emailValue = emailValue;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getImDATA() {
        return imDATA;
    }

    public void setImDATA(String imDATA) {
        this.imDATA = imDATA;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoteinfo() {
        return noteinfo;
    }

    public void setNoteinfo(String noteinfo) {
        this.noteinfo = noteinfo;
    }

    public String getNickname_() {
        return nickname_;
    }

    public void setNickname_(String nickname_) {
        this.nickname_ = nickname_;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * biaoZhi is a plain string rather than a boolean or enum, so any marker value has to be
     * compared as text.
     */
    public String getBiaoZhi() {
        return biaoZhi;
    }

    public void setBiaoZhi(String biaoZhi) {
        this.biaoZhi = biaoZhi;
    }

    public String getYongHuId() {
        return yongHuId;
    }

    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
    }

    public String getShouJiHaoMa() {
        return shouJiHaoMa;
    }

    public void setShouJiHaoMa(String shouJiHaoMa) {
        this.shouJiHaoMa = shouJiHaoMa;
    }
}

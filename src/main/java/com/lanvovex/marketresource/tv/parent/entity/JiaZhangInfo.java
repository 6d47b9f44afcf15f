/*
 * Holds one parent account's profile, money figures and counters as a mutable bean that extends
 * UserInfo, so code typed on UserInfo reaches these fields through the overridden accessors.
 * Instances can pass between Android components as a Parcelable and can also go through Java
 * serialization. writeToParcel and the Parcel constructor must stay in step: they write and read
 * the same fifteen String fields in the same order. childId, the Integer fields and the inherited
 * fields are not carried, so childId and the Integer fields are null after a parcel round trip.
 * New instances come from newInstance, from the CREATOR, or from package or subclass code using
 * the protected constructors.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JiaZhangInfo extends UserInfo implements Parcelable,Serializable {
    String username;   //用户名
    String nickname;    //昵称
    String realName;    //姓名
    /**
     * Money values are kept as strings. Nothing in this class parses or checks them, so callers
     * must convert them before doing arithmetic.
     */
    String availableAmount;    //可用金额
    String availableBalance;   //可用余额
    String totalAmount;   //总金额
    String birthDate;   //出生日期
    String totalBalance;    //总余额
    /**
     * This is separate from nickname. getNi_cheng and setNi_cheng use this field, while getNiCheng
     * uses nickname, so setting one leaves the other unchanged.
     */
    String nicknameAlt;    //昵称
    String address;    //现居住地
    /**
     * This is independent of username. get/setYong_hu_ming use this field and get/setYongHuMing
     * use username.
     */
    String userNameAlt;   //用户名
    String email;   //邮箱
    String phone;    //联系电话
    String avatar;   //头像
    String avatarUrl;   //头像路径
    /**
     * The Integer fields may be null, including after unparceling, so unboxing one into an int
     * throws NullPointerException.
     */
    Integer grade;    //年级
    Integer gender;  //性别
    Integer subject;  //学科
    Integer stage;   //学段
    Integer myResourceCount;    //我的资源数
    Integer myRewardCount;     //我的悬赏数
    Integer type;         //类型
    /**
     * Reached through get/setBeiKeXiaoErId. It is a String, but unlike the other String fields it
     * is neither written to nor read from the parcel.
     */
    String childId;

    /**
     * Public way to get an empty instance, since the no-argument constructor is protected. Every
     * field declared here starts null.
     */
    public static JiaZhangInfo newInstance () {
        return new JiaZhangInfo();
    }
    protected JiaZhangInfo() {

    }

    // Only the string fields are carried through the parcel
    protected JiaZhangInfo(Parcel in) {
        // Parcel values are positional, so these reads must follow writeToParcel's order exactly.
        // Adding a field on one side only would shift every later value into the wrong field.
        username = in.readString();
        nickname = in.readString();
        realName = in.readString();
        availableAmount = in.readString();
        availableBalance = in.readString();
        totalAmount = in.readString();
        birthDate = in.readString();
        totalBalance = in.readString();
        nicknameAlt = in.readString();
        address = in.readString();
        userNameAlt = in.readString();
        email = in.readString();
        phone = in.readString();
        avatar = in.readString();
        avatarUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fifteen strings in the fixed order that the Parcel constructor replays.
        // Parcel.writeString accepts null and reads it back as null. The flags argument is
        // ignored.
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(realName);
        dest.writeString(availableAmount);
        dest.writeString(availableBalance);
        dest.writeString(totalAmount);
        dest.writeString(birthDate);
        dest.writeString(totalBalance);
        dest.writeString(nicknameAlt);
        dest.writeString(address);
        dest.writeString(userNameAlt);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<JiaZhangInfo> CREATOR
            = new Parcelable.Creator<JiaZhangInfo>() {
        @Override
        public JiaZhangInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array is
            // unparceled.
            return new JiaZhangInfo[size];
        }

        @Override
        public JiaZhangInfo createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so only the fifteen parceled String
            // fields are restored.
            return new JiaZhangInfo(source);
        }
    };

    @Override
    public String getYongHuMing() {
        return username;
    }

    @Override
    public void setYongHuMing(String username) {
        this.username = username;
    }

    @Override
    public String getNiCheng() {
        return nickname;
    }

    @Override
    public void setNiCheng(String nickname) {
        this.nickname = nickname;
    }

    public String getXingMing() {
        return realName;
    }

    public void setXingMing(String realName) {
        this.realName = realName;
    }

    public Integer getWoDeZiYuanShu() {
        return myResourceCount;
    }

    public void setWoDeZiYuanShu(Integer myResourceCount) {
        this.myResourceCount = myResourceCount;
    }

    public Integer getWoDeXuanShangShu() {
        return myRewardCount;
    }

    public void setWoDeXuanShangShu(Integer myRewardCount) {
        this.myRewardCount = myRewardCount;
    }

    public String getKeYongJinE() {
        return availableAmount;
    }

    public void setKeYongJinE(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getZongJinE() {
        return totalAmount;
    }

    public void setZongJinE(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getChuShengRiQi() {
        return birthDate;
    }

    public void setChuShengRiQi(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getZongYuE() {
        return totalBalance;
    }

    public void setZongYuE(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getNi_cheng() {
        return nicknameAlt;
    }

    public void setNi_cheng(String nicknameAlt) {
        this.nicknameAlt = nicknameAlt;
    }

    @Override
    public String getXianJuZhuDi() {
        return address;
    }

    @Override
    public void setXianJuZhuDi(String address) {
        this.address = address;
    }

    public String getYong_hu_ming() {
        return userNameAlt;
    }

    public void setYong_hu_ming(String userNameAlt) {
        this.userNameAlt = userNameAlt;
    }

    public String getDianZiYouXiang() {
        return email;
    }

    public void setDianZiYouXiang(String email) {
        this.email = email;
    }

    @Override
    public String getDianHua() {
        return phone;
    }

    @Override
    public void setDianHua(String phone) {
        this.phone = phone;
    }

    @Override
    public String getTouXiang() {
        return avatar;
    }

    @Override
    public void setTouXiang(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public Integer getNianJi() {
        return grade;
    }

    @Override
    public void setNianJi(Integer grade) {
        this.grade = grade;
    }

    @Override
    public Integer getXingBie() {
        return gender;
    }

    @Override
    public void setXingBie(Integer gender) {
        this.gender = gender;
    }
    @Override
    public Integer getXueKe() {
        return subject;
    }
    @Override
    public void setXueKe(Integer subject) {
        this.subject = subject;
    }
    @Override
    public Integer getXueDuan() {
        return stage;
    }
    @Override
    public void setXueDuan(Integer stage) {
        this.stage = stage;
    }

    public String getTouXiangUrl() {
        return avatarUrl;
    }

    public void setTouXiangUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getKeYongYuE() {
        return availableBalance;
    }

    public void setKeYongYuE(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * getXianShiMing, getPengYouBiaoZhi, getDiZhi, getXiaoQu and their setters use fields that are
     * not declared here. Those fields are inherited from the parent class and are not carried in
     * the parcel.
     */
    @Override
    public String getXianShiMing() {
        return xianShiMing;
    }

    @Override
    public void setXianShiMing(String xianShiMing) {
        this.xianShiMing = xianShiMing;
    }

    @Override
    public String getPengYouBiaoZhi() {
        return pengYouBiaoZhi;
    }


    @Override
    public void setPengYouBiaoZhi(String pengYouBiaoZhi) {
        this.pengYouBiaoZhi = pengYouBiaoZhi;
    }

    @Override
    public String getDiZhi() {
        return diZhi;
    }

    @Override
    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    /**
     * Exposes childId. Its value is lost on a parcel round trip because writeToParcel skips it.
     */
    public String getBeiKeXiaoErId() {
        return childId;
    }

    public void setBeiKeXiaoErId(String childId) {
        this.childId = childId;
    }

    @Override
    public String getXiaoQu() {
        return xiaoQu;
    }

    @Override
    public void setXiaoQu(String xiaoQu) {
        this.xiaoQu = xiaoQu;
    }

    /**
     * type is an Integer here and is exposed through the overridden get/setLeiXing.
     */
    @Override
    public Integer getLeiXing() {
        return type;
    }

    @Override
    public void setLeiXing(Integer type) {
        this.type = type;
    }
}

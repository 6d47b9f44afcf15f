/*
 * Models a chat contact on top of the EMContact class, holding both person and group profile
 * fields alongside a group flag. Identity comes only from the username: equals and hashCode
 * compare getUsername() and nothing else, so two User objects with different profiles but the same
 * username count as one entry in sets and maps.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import com.easemob.chat.EMContact;

/**
 * 用户基础信息实体类
 *
 */
public class User extends EMContact{
	/**
	 * avatar and avatarUrl are separate fields with separate accessors (getAvatar versus
	 * getTouXiang); setting one does not change the other.
	 */
	private String avatar;
	/**
	 * Primitive int, so it reads 0 until set and is never null.
	 */
	private int unreadMsgCount;
	private String header;
	
	/** 是否是群组 */
	private boolean group;
	/** 头像 */
	private String avatarUrl;
	/** 用户ID号 */
	private String userId;
	/** 备注名称 */
	private String remark;
	/** 类型 */
	private Integer type;
	/** 性别 */
	private Integer sex;
	/** 学科 */
	private Integer subject;
	/** 学段 */
	private Integer stage;
	/** 昵称 */
	private String nickname;
	/** 校区 */
	private String campus;
	/** 年级 */
	private Integer grade;

	/** 群ID */
	private String groupId;
	/** 群号 */
	private String groupNumber;
	/** 群名称 */
	private String groupName;
	/** 简介 */
	private String introduction;
	/** 群人员数 */
	private String memberCount;
	/** 创建时间 */
	private String createTime;

	public User() {
	}

	public User(String username) {
		// Writes the inherited username field directly; toString falls back to it, and equals and
		// hashCode read it through getUsername().
		this.username = username;
	}
	
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public boolean isGroup() {
		return group;
	}

	public void setIsGroup(boolean group) {
		this.group = group;
	}

	public String getTouXiang() {
		return avatarUrl;
	}
	public void setTouXiang(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getYongHuId() {
		return userId;
	}
	public void setYongHuId(String userId) {
		this.userId = userId;
	}
	public String getBeiZhuMing() {
		return remark;
	}
	public void setBeiZhuMing(String remark) {
		this.remark = remark;
	}
	public Integer getLeiXing() {
		return type;
	}
	public void setLeiXing(Integer type) {
		this.type = type;
	}
	public Integer getXingBie() {
		return sex;
	}
	public void setXingBie(Integer xingbie) {
		this.sex = xingbie;
	}
	public Integer getXueKe() {
		return subject;
	}
	public void setXueKe(Integer subject) {
		this.subject = subject;
	}
	public Integer getXueDuan() {
		return stage;
	}
	public void setXueDuan(Integer stage) {
		this.stage = stage;
	}
	public String getNiCheng() {
		return nickname;
	}
	public void setNiCheng(String nickname) {
		this.nickname = nickname;
	}
	public String getXiaoQu() {
		return campus;
	}
	public void setXiaoQu(String xiaoqu) {
		this.campus = xiaoqu;
	}
	public Integer getNianJi() {
		return grade;
	}
	public void setNianJi(Integer nianji) {
		this.grade = nianji;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public int hashCode() {
		// Multiplies the username hash by 17, matching equals, which also looks only at the
		// username; a null username makes this throw NullPointerException.
		return 17 * getUsername().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Returns false for null or any non-User (subclasses pass the check), otherwise compares
		// usernames; for example new User("u1") equals another new User("u1") even if their
		// avatars or group flags differ. A null username on this object throws
		// NullPointerException.
		return o == null?false:(!(o instanceof User)?false:getUsername().equals(((User)o).getUsername()));
	}

	@Override
	public String toString() {

		// Prefers the inherited nick; with nick null and username "u1" the result is "u1".
		return nick == null ? username : nick;
	}
	
	
	/** 群ID */
	public String getQunId() {
		return groupId;
	}

	/** 群ID */
	public void setQunId(String groupId) {
		this.groupId = groupId;
	}
	
	/** 群号 */
	public String getQunHao() {
		return groupNumber;
	}

	/** 群号 */
	public void setQunHao(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	/** 群名称 */
	public String getMingCheng() {
		return groupName;
	}

	/** 群名称 */
	public void setMingCheng(String groupName) {
		this.groupName = groupName;
	}

	/** 简介 */
	public String getJianJie() {
		return introduction;
	}

	/** 简介 */
	public void setJianJie(String introduction) {
		this.introduction = introduction;
	}
	
	/** 群人员数 */
	public String getQunRenYuanShu() {
		return memberCount;
	}

	/** 群人员数 */
	public void setQunRenYuanShu(String memberCount) {
		this.memberCount = memberCount;
	}

	/** 创建时间 */
	public String getChuangJianShiJian() {
		return createTime;
	}

	/** 创建时间 */
	public void setChuangJianShiJian(String createTime) {
		this.createTime = createTime;
	}
}

/*
 * Serializable user profile with text fields for display, location and school details and boxed
 * Integer fields for sex, resource count and age. Getter names do not always mirror field names:
 * avatarUrl is read through getTouXiang and userId through getUserid.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class UserInfo2 implements Serializable{
	String avatarUrl;
	String showName;
	String address;
	String school;
	String subject;
	String grade;
	String userId;
	/**
	 * friendFlag is free text; nothing here restricts its values.
	 */
	String friendFlag;
	String userName;
	/**
	 * Boxed Integers stay null until set, so unboxing sex, resourcesCount or age into an int
	 * without a null check throws NullPointerException.
	 */
	Integer sex;
	Integer resourcesCount;
	Integer age;

	public String getTouXiang() {
		return avatarUrl;
	}

	public void setTouXiang(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address ;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getUserid() {
		return userId;
	}

	public void setUserid(String userId) {
		this.userId = userId;
	}

	public String getFriendFlag() {
		return friendFlag;
	}

	public void setFriendFlag(String friendFlag) {
		this.friendFlag = friendFlag;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getResourcesCount() {
		return resourcesCount;
	}

	public void setResourcesCount(Integer resourcesCount) {
		this.resourcesCount = resourcesCount;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}

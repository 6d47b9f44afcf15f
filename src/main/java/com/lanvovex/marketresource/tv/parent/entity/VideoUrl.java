/*
 * Plain holder for one video address entry: ten String fields with matching getters and setters.
 * Every value, including start, end, index, size and time, stays text, so ordering or range checks
 * need parsing first.
 */
package com.lanvovex.marketresource.tv.parent.entity;

public class VideoUrl {
    private String appName;
    private String bankPath;
    private String bankStatus;
    /**
     * end and start are only stored; nothing checks that start comes before end.
     */
    private String end;
    private String index;
    private String size;
    private String start;
    private String time;
    private String type;
    private String url;
	/**
	 * Accessor casing differs from the fields, as in getAppname for appName and getBankpath for
	 * bankPath.
	 */
	public String getAppname() {
		return appName;
	}
	public void setAppname(String appname) {
		this.appName = appname;
	}
	public String getBankpath() {
		return bankPath;
	}
	public void setBankpath(String bankpath) {
		this.bankPath = bankpath;
	}
	public String getBankstatus() {
		return bankStatus;
	}
	public void setBankstatus(String bankstatus) {
		this.bankStatus = bankstatus;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}

/*
 * Extends BaseInfo with total and available amounts kept as text, and keeps its own code and
 * message in code2 and message2.
 */
package com.lanvovex.marketresource.tv.parent.entity;

public class YuEResult extends BaseInfo {
	/**总金额*/
	private String totalAmount;
	private String code2;
	private String message2;
	/**可用金额*/
	private String availableAmount;

	/**总金额*/
	public String getZongJinE() {
		return totalAmount;
	}

	/**总金额*/
	public void setZongJinE(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	@Override
	public String getCode() {
		// These overrides route code and message through this class's fields, so values set via
		// setCode or setMessage are read back only from code2 and message2.
		return code2;
	}

	@Override
	public void setCode(String code) {
		this.code2 = code;
	}

	@Override
	public String getMessage() {
		return message2;
	}

	@Override
	public void setMessage(String message) {
		this.message2 = message;
	}

	/**可用金额*/
	public String getKeYongJinE() {
		return availableAmount;
	}

	/**可用金额*/
	public void setKeYongJinE(String availableAmount) {
		this.availableAmount = availableAmount;
	}
}

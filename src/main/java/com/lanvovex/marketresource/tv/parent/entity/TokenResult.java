/*
 * Backs BaseEntity's getList and setList with a TokenInfo list stored in this class's own field.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class TokenResult extends BaseEntity<TokenInfo> {
	List<TokenInfo> tokens;

	@Override
	public List<TokenInfo> getList() {
		return tokens;
	}

	@Override
	public void setList(List<TokenInfo> tokens) {
		this.tokens = tokens;
	}
}

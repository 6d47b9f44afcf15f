/*
 * Serializable holder for one token string, reachable directly as a public field or through its
 * accessors.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class TokenInfo implements Serializable{
	public String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

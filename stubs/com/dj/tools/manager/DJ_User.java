// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt.
package com.dj.tools.manager;

public class DJ_User {

	private final String userId, token, checkTokenUrl;

	public DJ_User(String userId, String token, String checkTokenUrl) {
		this.userId = userId;
		this.token = token;
		this.checkTokenUrl = checkTokenUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getCheckTokenUrl() {
		return checkTokenUrl;
	}
}

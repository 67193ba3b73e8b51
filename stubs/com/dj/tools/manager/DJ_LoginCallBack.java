// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt.
package com.dj.tools.manager;

public interface DJ_LoginCallBack {
	void onLoginSuccess(DJ_User user);

	void onLoginFailed(int stateCode, String msg);
}

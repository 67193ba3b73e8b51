// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt.
package com.dj.tools.manager;

public interface DJ_UserListener {
	void onSwitchUser(DJ_User user, int code);

	void onLogout(int stateCode, Object exParams);
}

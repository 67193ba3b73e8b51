// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt.
package com.dj.tools.manager;

public interface DJ_ExitCallback {
	void onGameExit();

	void onChannelExit();
}

// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt.
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Signs in the account a run hands it, keeps what it is given, and answers every payment unpaid.
 */
public class DJ_GameProxy {

	private static final DJ_GameProxy INSTANCE = new DJ_GameProxy();

	/** The account that login signs in; none means the player cancels. */
	public DJ_User account;
	public DJ_UserListener userListener;
	public Map<String, String> roleData;
	public final List<DJ_PayParams> payments = new ArrayList<>();

	public static DJ_GameProxy getInstance() {
		return INSTANCE;
	}

	public void appInit(Activity context, boolean isLandscape, DJ_InitCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("init"));
	}

	public void setUserListener(Activity context, DJ_UserListener listener) {
		userListener = listener;
	}

	public void login(Activity context, DJ_LoginCallBack callback) {
		if (account != null) {
			callback.onLoginSuccess(account);
		} else {
			callback.onLoginFailed(2, "cancelled");
		}
	}

	public void logout(Activity context, String reason) {
		userListener.onLogout(0, reason);
	}

	public void setRoleData(Activity context, Map<String, String> data) {
		roleData = data;
	}

	public void startPay(Activity context, DJ_PayParams params, DJ_PayCallBack callback) {
		payments.add(params);
		callback.onPayCallback(1, "unpaid");
	}

	/** No channel exit screen: the game shows its own. */
	public void exit(Activity context, DJ_ExitCallback callback) {
		callback.onGameExit();
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart(Activity context) {
	}

	public void onRestart(Activity context) {
	}

	public void onResume(Activity context) {
	}

	public void onPause(Activity context) {
	}

	public void onStop(Activity context) {
	}

	public void onDestroy(Activity context) {
	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}

// Stand-in for the channel SDK (sign-in and billing), which is not rebuilt.
package com.dj.tools.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DJ_SplashActivity extends Activity {

	public abstract void onSplashStop();

	public abstract boolean getIsLandscape();

	/** Shows one solid colour for a moment, then ends the splash. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(getIsLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View placeholder = new View(this);
		placeholder.setBackgroundColor(Color.rgb(30, 60, 120));
		setContentView(placeholder);
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, 1500);
	}
}

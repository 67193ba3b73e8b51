/*
 * Landscape splash screen that, once the inherited splash stops, opens MainActivity by class name
 * and finishes itself so Back skips it.
 */
package com.game.lzdld;

import android.content.Intent;

import com.dj.tools.manager.DJ_SplashActivity;

public class Game_SplashActivity extends DJ_SplashActivity {
	
	@Override
	public void onSplashStop() {
		
		Intent intent = new Intent();
		intent.setClassName(this, "com.game.lzdld.MainActivity");
		startActivity(intent);
		finish();
		
	}

	@Override
	public boolean getIsLandscape() {
		return true;
	}

	 
	
}

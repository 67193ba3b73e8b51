// Stand-in for the cocos2d-x engine's activity: a plain view stands for the GL surface.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View glView = new View(this);
		// Like the GL view, it takes the key events itself.
		glView.setFocusableInTouchMode(true);
		glView.setOnKeyListener((v, keyCode, event) -> true);
		setContentView(glView);
		glView.requestFocus();
	}

	/** No GL thread here: the runnable is queued on the main looper. */
	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}

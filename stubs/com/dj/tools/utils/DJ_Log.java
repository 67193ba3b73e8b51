// Stand-in for the channel SDK's log, which is not rebuilt.
package com.dj.tools.utils;

import android.util.Log;

public class DJ_Log {

	public static void d(String msg) {
		Log.d("DJ_Log", msg);
	}
}

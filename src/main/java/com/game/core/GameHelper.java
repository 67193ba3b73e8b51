/*
 * Gives Java code one static route into Lua callbacks, passing straight through to
 * Cocos2dxLuaJavaBridge with no checks or thread switching.
 */
package com.game.core;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameHelper {

	/**
	 * Calls the Lua global function of that name with the code and the value. Call it on the GL thread.
	 */
	public static void callLuaFunction(String name, int code, String value) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunction(name, code, value);
	}
}

// Stand-in for the cocos2d-x engine's Lua bridge: there is no Lua here, so each call is kept in order and printed.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	/** Each call as "function code value". */
	public static final List<String> calls = new ArrayList<>();

	public static void callLuaGlobalFunction(String name, int code, String value) {
		String call = name + " " + code + " " + value;
		calls.add(call);
		System.out.println("Lua: " + call);
	}
}

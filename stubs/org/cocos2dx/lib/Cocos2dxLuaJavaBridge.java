// Stand-in for the Cocos2d-x Lua bridge, the game's Lua side, which can't be had: each call that
// would reach Lua is printed and recorded in calls, with its values.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void record(String call) {
		System.out.println("Lua <- " + call);
		calls.add(call);
	}

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		record("callLuaFunctionWithString " + luaFunctionId + " " + value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		record("callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
	}

	public static void retainLuaFunction(int luaFunctionId) {
		record("retainLuaFunction " + luaFunctionId);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		record("releaseLuaFunction " + luaFunctionId);
	}
}

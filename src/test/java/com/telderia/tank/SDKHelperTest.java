/*
 * Checks SDKHelper's login, account switch, payment, Lua callbacks and lifecycle handling against
 * the calls recorded by the login SDK, TalkingData and the Lua bridge. The login SDK reads the
 * account from system properties, so a test sets them just before a call and clears them just
 * after it.
 */
package com.telderia.tank;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.game.sdk.FYGameSDK;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;

public class SDKHelperTest extends MainLauncher {
	/**
	 * A payment request with no closing brace. The pay test appends either the brace alone, which
	 * leaves productId out, or productId followed by the brace.
	 */
	private static final String PAYMENT = "{\"uid\":\"1001\",\"serverid\":\"3\",\"rechargeId\":\"r1\",\"notifyUrl\":\"n\","
			+ "\"amount\":\"6\",\"coin\":\"60\",\"iapId\":\"gem60\",\"currencyType\":\"CNY\",\"paymentType\":\"fy\","
			+ "\"productName\":\"Gems\",\"goodsCount\":\"1\"";

	@Test
	public void loginSendsTheAccountToLua() {
		// Drops the startup SDK calls, so that only this test's login calls remain.
		FYGameSDK.calls.clear();
		SDKHelper.login(1);
		// With no account properties set, the login fails and nothing reaches Lua.
		assertEquals(0, Cocos2dxLuaJavaBridge.calls.size());
		System.setProperty("fy.userId", "42");
		System.setProperty("fy.username", "bob");
		SDKHelper.login(1);
		// Cleared at once so that no other test logs in with this account.
		System.clearProperty("fy.userId");
		System.clearProperty("fy.username");
		// Lua gets the user id and the name joined by an underscore, 42_bob here; a successful
		// login also creates the float button again.
		assertEquals(asList("callLuaGlobalFunctionWithString doSdkLoginCallback 42_bob"), Cocos2dxLuaJavaBridge.calls);
		assertEquals(asList("login null null", "login 42 bob", "createFloatButton"), FYGameSDK.calls);
	}

	@Test
	public void switchAccountTellsLuaOfTheLogoutLater() throws Exception {
		SDKHelper.switchAccount();
		assertTrue(FYGameSDK.calls.get(FYGameSDK.calls.size() - 1).startsWith("switchUser"));
		// switchUser runs the logout callback, but Lua is only told of it after a delay: nothing
		// after 300 ms, then the test polls for up to five seconds more.
		Thread.sleep(300);
		assertEquals(0, Cocos2dxLuaJavaBridge.calls.size());
		for (int i = 0; i < 100 && Cocos2dxLuaJavaBridge.calls.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals(asList("callLuaGlobalFunctionWithString returnLogout 3"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void payOrdersAndReportsTheChargeRequest() {
		FYGameSDK.calls.clear();
		TalkingDataGA.calls.clear();
		// Without productId the order is dropped before any SDK or analytics call.
		SDKHelper.pay(PAYMENT + "}", 2);
		assertEquals(0, FYGameSDK.calls.size());
		assertEquals(0, TalkingDataGA.calls.size());
		SDKHelper.pay(PAYMENT + ",\"productId\":\"p1\"}", 2);
		String orderId = SDKHelper.orderId;
		// The order id is the server id, the uid and a number joined by underscores, 3_1001_
		// followed by digits here.
		assertTrue(orderId, orderId.matches("3_1001_\\d+"));
		assertEquals(asList("pay 1001 6 3 Gems gem60 " + orderId), FYGameSDK.calls);
		// Amounts reach TalkingData as doubles, so 6 and 60 are recorded as 6.0 and 60.0.
		assertEquals(asList("onChargeRequest " + orderId + " gem60 6.0 CNY 60.0 fy"), TalkingDataGA.calls);
	}

	@Test
	public void callbacksReachLuaAndAreReleased() {
		SDKHelper.getType(4);
		SDKHelper.callbackOnGL(5, "ok");
		SDKHelper.callbackOnGL_login(6, "in");
		// getType answers with the channel. callbackOnGL only releases its function, while
		// callbackOnGL_login retains it before releasing it.
		assertEquals(asList("callLuaFunctionWithString 4 leqi_client", "releaseLuaFunction 4",
				"callLuaFunctionWithString 5 ok", "releaseLuaFunction 5",
				"callLuaFunctionWithString 6 in", "retainLuaFunction 6", "releaseLuaFunction 6"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void lifecycleDrivesTheFloatButtonAndExit() {
		// Pausing removes the float button and resuming restores it, and TalkingData's pause and
		// resume are reported at the same steps.
		controller.pause();
		assertFalse(FYGameSDK.defaultSDK().floatButtonShown);
		controller.resume();
		assertTrue(FYGameSDK.defaultSDK().floatButtonShown);
		assertEquals(asList("init YOUR_TDGA_APP_ID leqi_client", "onResume", "onPause", "onResume"), TalkingDataGA.calls);
		// Back is consumed and finishes Main; destroying it should end with exitSDK and clear the
		// init flag.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
		controller.pause().stop().destroy();
		assertEquals("exitSDK", FYGameSDK.calls.get(FYGameSDK.calls.size() - 1));
		assertFalse(SDKHelper.isSDKInited);
	}
}

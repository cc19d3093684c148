/*
 * Checks each of Main's static entry points by what it leaves behind: the Lua bridge's recorded
 * calls, an activity started from main, the latest dialog, the process kill flag or a view's new
 * height. The lists are cleared before launch. As a result, the SDK and analytics lists hold the
 * startup calls, while the Lua bridge list holds only what the test itself triggers. Each answer
 * sent to a Lua function id is expected to be followed by releaseLuaFunction with that same id.
 */
package com.telderia.tank;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.sdk.FYGameSDK;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowProcess;

public class MainTest extends MainLauncher {
	@Test
	public void startInitialisesTheSdkAndAnalytics() {
		// Robolectric builds the manifest's Application, so this checks that it is MyApplication
		// and that launching set Main's static instance.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertSame(main, Main.s_instance);
		assertTrue(SDKHelper.isSDKInited);
		// The SDK calls must come in this order: logout opened, then init, then the float button,
		// which follows inside launch once init reports success.
		assertEquals(asList("openLogout", "initSDK", "createFloatButton"), FYGameSDK.calls);
		// onResume comes from the resume step of setup, after init.
		assertEquals(asList("init YOUR_TDGA_APP_ID leqi_client", "onResume"), TalkingDataGA.calls);
		assertEquals(asList("init YOUR_TDAD_APP_ID leqi_client"), TalkingDataAppCpa.calls);
	}

	@Test
	public void getPackageInfoSendsPackageAndVersionCode() {
		// 7 is the Lua function id; the answer is the package name and the version code, 1 here,
		// joined by a bar.
		Main.getPackageInfo(7);
		assertEquals(asList("callLuaFunctionWithString 7 com.dranotra.dgzfz.leqi6071|1", "releaseLuaFunction 7"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void getUUIDCombinesDeviceIdSerialAndAndroidId() {
		TelephonyManager tm = (TelephonyManager) main.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The device id and SIM serial are set on the shadow so that the expected string, which
		// Main derives from them, is repeatable.
		shadowOf(tm).setDeviceId("86000000");
		shadowOf(tm).setSimSerialNumber("898600");
		Main.getUUID(3);
		assertEquals(asList("callLuaFunctionWithString 3 00000000-0033-c587-3675-e27e62cce3ff", "releaseLuaFunction 3"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void getIPAddressSendsANonLoopbackIPv4Address() throws Exception {
		List<String> addresses = new ArrayList<String>();
		// The answer depends on the machine running the test, so the host's own non-loopback IPv4
		// addresses are gathered to compare against.
		for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(intf.getInetAddresses())) {
				if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
					addresses.add(address.getHostAddress());
				}
			}
		}
		Main.getIPAddress(9);
		// With no such address an empty string is expected; otherwise any one of them is accepted.
		if (addresses.isEmpty()) {
			assertEquals(asList("callLuaFunctionWithString 9 ", "releaseLuaFunction 9"), Cocos2dxLuaJavaBridge.calls);
		} else {
			String call = Cocos2dxLuaJavaBridge.calls.get(0);
			assertTrue(call, addresses.contains(call.substring("callLuaFunctionWithString 9 ".length())));
			assertEquals(asList(call, "releaseLuaFunction 9"), Cocos2dxLuaJavaBridge.calls);
		}
	}

	@Test
	public void gotoURLStartsAViewIntent() {
		Main.gotoURL("http://127.0.0.1/news");
		// getNextStartedActivity takes the first intent started from main, so it must be the view
		// intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/news"), intent.getData());
	}

	@Test
	public void restartGameRelaunchesFinishesAndEndsTheProcess() {
		// The restart should start Main again with CLEAR_TOP, finish the current Main and kill the
		// process. ShadowProcess only records the kill, so the test JVM keeps running.
		SDKHelper.restartGame(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void showNoticeLoadsTheUrlInADialog() {
		Main.showNotice("http://127.0.0.1/notice.html");
		// Runs any work that showNotice posted to the main looper before the dialog is looked up.
		idle();
		MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The WebView comes from the layout that the dialog is given; its shadow records the last
		// URL passed to loadUrl.
		WebView webView = dialog.findViewById(com.dranotra.dgzfz.leqi6071.R.id.webview);
		assertEquals("http://127.0.0.1/notice.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void keyboardShrinksTheContentToTheVisibleFrame() {
		View child = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		int fullHeight = child.getHeight();
		// Robolectric's visible frame is the display's: a shorter display stands for the keyboard.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(fullHeight - 200);
		// The listener is driven by hand: the global layout dispatch runs the workaround's height
		// check, which sets the new height and requests layout.
		child.getViewTreeObserver().dispatchOnGlobalLayout();
		// Lets the requested layout run, so that getHeight shows the new height.
		idle();
		assertEquals(fullHeight - 200, child.getHeight());
		// Restoring the full height checks that the content grows back, since a resize happens
		// only when the height differs from the last stored one.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(fullHeight);
		child.getViewTreeObserver().dispatchOnGlobalLayout();
		idle();
		assertEquals(fullHeight, child.getHeight());
	}
}

/*
 * Before each test, the recorded SDK, analytics and Lua bridge call lists are emptied, and only
 * then is Main launched. Any calls made during startup therefore stay in the lists for the test to
 * check. Subclasses use controller to move the activity through later lifecycle steps, and call
 * idle to let queued main-looper work run before they assert.
 */
package com.telderia.tank;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.game.sdk.FYGameSDK;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches Main as Android does, through the package's launch intent, to resumed, with what the
 * stand-ins recorded cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainLauncher {
	/**
	 * Kept so that a test can pause, resume, stop and destroy the same activity that was launched.
	 */
	protected ActivityController<Main> controller;
	protected Main main;

	@Before
	public void launch() {
		Cocos2dxLuaJavaBridge.calls.clear();
		FYGameSDK.calls.clear();
		TalkingDataGA.calls.clear();
		TalkingDataAppCpa.calls.clear();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup takes the activity through create, start, post-create, resume and visible in one
		// step.
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		main = controller.get();
	}

	/**
	 * Runs the tasks queued on the main looper, so that work posted during a call has happened
	 * before the test checks its effects.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Runs UpdateManager against a local HTTP server through Main's entry points. The download runs on
 * a background thread, so the test polls for the installer intent. It then checks the saved file,
 * and the progress and size that Main sends to Lua.
 */
package com.telderia.tank;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;

public class UpdateManagerTest extends MainLauncher {
	/**
	 * 10000 bytes with the last byte set to 42, so a copy cut short fails the byte comparison.
	 */
	private static final byte[] APK = new byte[10000];
	private HttpServer server;

	private String serve() throws Exception {
		// Port 0 lets the system pick a free port; serve returns the base URL with that port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The length header gives UpdateManager the content length, which the progress
				// percentage is computed from.
				exchange.sendResponseHeaders(200, APK.length);
				exchange.getResponseBody().write(APK);
				exchange.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Each test starts its own server, so it is stopped here to free the port.
		server.stop(0);
	}

	@Test
	public void updateApkDownloadsAndStartsTheInstaller() throws Exception {
		APK[9999] = 42;
		Main.updateApk(serve() + "/game.apk");
		Intent intent = null;
		// Polls for about five seconds at most, idling the looper on each pass, until the
		// installer is started.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(50);
			idle();
			intent = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		File apk = main.getFileStreamPath("update.apk");
		assertEquals(Uri.fromFile(apk), intent.getData());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		// After the whole file has arrived, the progress is 100 and the size 10000.
		Main.getProgress(1);
		Main.getApkSize(2);
		assertEquals(asList("callLuaFunctionWithString 1 100", "releaseLuaFunction 1",
				"callLuaFunctionWithString 2 10000", "releaseLuaFunction 2"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void notFoundStartsNoInstaller() throws Exception {
		// No context matches this path, so the server answers 404. getInputStream then throws, the
		// download thread catches it and no installer is started; one second is allowed for this.
		Main.updateApk(serve() + "/missing.apk");
		Thread.sleep(1000);
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}

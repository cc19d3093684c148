// Stand-in for the TalkingData ad-tracking SDK, which can't be had: nothing is sent. Each call is
// printed and recorded in calls, with its values.
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataAppCpa {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void record(String call) {
		System.out.println("TalkingData AdTracking <- " + call);
		calls.add(call);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}

	public static void onRegister(String accountId) {
		record("onRegister " + accountId);
	}

	public static void onLogin(String accountId) {
		record("onLogin " + accountId);
	}

	public static void onCreateRole(String name) {
		record("onCreateRole " + name);
	}
}

// Stand-in for the TalkingData game analytics SDK, which can't be had: nothing is sent. Each call
// of this package is printed and recorded in calls, with its values.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	static void record(String call) {
		System.out.println("TalkingData <- " + call);
		calls.add(call);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}

	public static void onEvent(String eventId, Map<String, String> eventData) {
		record("onEvent " + eventId + " " + new TreeMap<String, String>(eventData));
	}

	public static void onResume(Activity activity) {
		record("onResume");
	}

	public static void onPause(Activity activity) {
		record("onPause");
	}
}

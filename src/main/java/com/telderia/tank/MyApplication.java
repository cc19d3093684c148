package com.telderia.tank;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * The game's Application. Keeps the registered activities so that AppExit can finish them all
 * when the game restarts.
 */
public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getInstance gives null before the Application is created.
	 */
	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every activity added since start or since the last AppExit, then empties the list.
	 */
	public void AppExit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}

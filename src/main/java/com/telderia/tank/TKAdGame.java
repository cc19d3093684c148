/*
 * Forwards register, login and role-creation events to the ad-attribution tracker, whose init in
 * Main.onCreate uses the app id and channel id declared here.
 */
package com.telderia.tank;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class TKAdGame {
	public static final String TDAD_APP_ID = "YOUR_TDAD_APP_ID";
	public static final String TDAD_CHANNEL_ID = SDKHelper.type;

	/**
	 * 注册
	 */
	public static void onRegister(String userId) {
		TalkingDataAppCpa.onRegister( userId ); 
	}
	
	/**
	 * 登录
	 */
	public static void onLogin(String userId) {
		TalkingDataAppCpa.onLogin( userId ); 
	}
	
	/**
	 * 创建角色
	 */
	public static void onCreatRole(String userId) {
	    TalkingDataAppCpa.onCreateRole("roleTalkingData");
	}
}

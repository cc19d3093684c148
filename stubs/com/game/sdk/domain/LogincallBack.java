// Stand-in for the login and payment SDK's signed-in account.
package com.game.sdk.domain;

public class LogincallBack {
	public String userId;
	public String username;
}

// Stand-in for the login and payment SDK, which can't be had: no server, no account made up and
// no payment taken. Each call is printed and recorded in calls, with its values.
package com.game.sdk;

import android.app.Activity;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentErrorMsg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FYGameSDK {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	private static FYGameSDK sdk;

	public boolean floatButtonShown;
	private Activity activity;
	private Runnable logout;
	private String userId;

	public static FYGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new FYGameSDK();
		}
		return sdk;
	}

	private void record(String call) {
		System.out.println("SDK <- " + call);
		calls.add(call);
	}

	public void openLogout() {
		record("openLogout");
	}

	public void initSDK(Activity activity, OnSDKInitListener listener, Runnable logout, Runnable logout2) {
		record("initSDK");
		this.activity = activity;
		this.logout = logout;
		listener.initSuccess();
	}

	/** Signs in the account named by the system properties fy.userId and fy.username. */
	public void login(Activity activity, boolean b, OnLoginListener listener) {
		LogincallBack account = new LogincallBack();
		account.userId = System.getProperty("fy.userId");
		account.username = System.getProperty("fy.username");
		record("login " + account.userId + " " + account.username);
		if (account.userId == null || account.username == null) {
			listener.loginError(new LoginErrorMsg());
			return;
		}
		userId = account.userId;
		listener.loginSuccess(account);
	}

	public void switchUser() {
		record("switchUser " + userId);
		userId = null;
		logout.run();
	}

	public void createFloatButton() {
		floatButtonShown = true;
		record("createFloatButton");
	}

	public void removeFloatButton() {
		floatButtonShown = false;
		record("removeFloatButton");
	}

	public void exitSDK() {
		record("exitSDK");
		activity.finish();
	}

	/** Records the order and answers unpaid. */
	public void pay(Activity activity, String uid, String amount, String serverid, String productName,
			String iapId, String orderId, OnPaymentListener listener) {
		record("pay " + uid + " " + amount + " " + serverid + " " + productName + " " + iapId + " " + orderId);
		listener.paymentError(new PaymentErrorMsg());
	}
}

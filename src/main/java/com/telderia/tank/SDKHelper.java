/*
 * Static glue between Lua and the login and payment SDK. Main.onCreate calls setContext and then
 * initSDK; context and fyGameSDK are null until then. SDK work is moved to the UI thread. Results
 * return to Lua either through a passed function id or through the global functions returnLogout
 * and doSdkLoginCallback. pay also reports each charge request to analytics through TKGame.
 */
package com.telderia.tank;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.FYGameSDK;
import com.game.sdk.OnSDKInitListener;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
	static Cocos2dxActivity context;
	/**
	 * Returned to Lua by getType and reused as the analytics channel id in TKGame and TKAdGame.
	 */
	final static String type = "leqi_client";

	public static Integer luaFunctionId_login, luaFunctionId_pay;

	public static FYGameSDK fyGameSDK;

	public static void setContext(Cocos2dxActivity context_) {
		context = context_;
	}

	public static void getType(int luaFunctionId) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, type);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}

	static String orderId = null;

	/**
	 * Starts true, is set to true at the end of initSDK and to false in Main.onDestroy;
	 * Main.onCreate reads it right after initSDK.
	 */
	public static boolean isSDKInited = true;

	public static void initSDK() {
		fyGameSDK = FYGameSDK.defaultSDK();
		fyGameSDK.openLogout();
		// Besides the init listener, the SDK gets two runnables. Each one waits 500 ms on its own
		// Timer thread, then posts to the GL thread, where Lua runs, a call to the global Lua
		// function returnLogout with "3".
		fyGameSDK.initSDK(context, new OnSDKInitListener() {
			/**
			 * 初始化成功
			 */
			@Override
			public void initSuccess() {
			}

			/**
			 * 初始化失败
			 */
			@Override
			public void initFailure() {
			}
		}, new Runnable() {
			@Override
			public void run() {
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Cancelling inside the task lets the Timer's background thread end after
						// this single run.
						timer.cancel();
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge
										.callLuaGlobalFunctionWithString(
												"returnLogout", "3");
							}
						});
					}
				}, 500);

			}
		}, new Runnable() {
			@Override
			public void run() {
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge
										.callLuaGlobalFunctionWithString(
												"returnLogout", "3");
							}
						});
					}
				}, 500);
			}
		});
		isSDKInited = true;
	}
	
	/**
	 * Issues the launch intent with FLAG_ACTIVITY_CLEAR_TOP before exiting the app and killing the
	 * process, so the new start request is made while the process is still alive.
	 */
	public static void restartGame(Activity activity){
		Intent mStartActivity = activity.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mStartActivity);
		MyApplication.getInstance().AppExit();
		Cocos2dxHelper.terminateProcess();
	}

	public static void login(final int luaFunctionId) {
        context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fyGameSDK.login(context, false, new OnLoginListener() {

					@Override
					public void loginSuccess(LogincallBack logincallback) {
						fyGameSDK.createFloatButton();
						// sid joins the SDK user id and name with an underscore: userId 42 and
						// username "tom" give "42_tom". It goes to the global doSdkLoginCallback.
						String sid = "" + logincallback.userId + "_"
								+ logincallback.username;

						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
								"doSdkLoginCallback", sid);
					}

					@Override
					public void loginError(LoginErrorMsg errorMsg) {
					}
				});
			}
		});
	}

	public static void switchAccount() {
        context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fyGameSDK.switchUser();
			}
		});		
	}

	public static void pay(final String jsonStr, final int luaFunctionId) {
		// No result is sent to luaFunctionId, so it is released here, on the GL thread that Lua calls from.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String uid = "";
				String serverid = "";
				String rechargeId = "";
				String notifyUrl = "";
				String amount = "";
				String coin = "";
				String iapId = "";
				String productId = "";
				String currencyType = "";
				String paymentType = "";
				String productName = "";
				String goodsCount = "";

				try {
					// A missing key or malformed JSON throws JSONException, which is caught below
					// and ends the run before any payment starts. Every field is read as a string.
					JSONObject obj = new JSONObject(jsonStr);

					uid = obj.getString("uid");
					serverid = obj.getString("serverid");
					rechargeId = obj.getString("rechargeId");
					notifyUrl = obj.getString("notifyUrl");
					amount = obj.getString("amount");
					coin = obj.getString("coin");
					iapId = obj.getString("iapId");
					currencyType = obj.getString("currencyType");
					paymentType = obj.getString("paymentType");
					productName = obj.getString("productName");
					goodsCount = obj.getString("goodsCount");
					productId = obj.getString("productId");
					
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				
				String payTime = Long.toString((new Date()).getTime());
				// The order id joins server id, uid and the current time in milliseconds: serverid
				// "3", uid "88" and time 1234 give "3_88_1234".
				orderId = serverid + "_" + uid + "_" + payTime;
				
				fyGameSDK.pay(context,uid, amount,serverid, productName,iapId,orderId,new OnPaymentListener() {
					
					@Override
					public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
					}
					
					@Override
					public void paymentError(PaymentErrorMsg errorMsg) {
					}
				});

				//TDGA------充值请求
				try {
					// Sent right after the payment is handed to the SDK, without waiting for its
					// result. amount and coin must be numeric strings, because onChargeRequest
					// parses them with Double.parseDouble.
					JSONObject tkRechargeObj = new JSONObject();
					tkRechargeObj.put("orderId", orderId);
		    		tkRechargeObj.put("iapId", iapId);
		    		tkRechargeObj.put("currencyAmount", amount);
		    		tkRechargeObj.put("currencyType", currencyType);
		    		tkRechargeObj.put("virtualCurrencyAmount", coin);
		    		tkRechargeObj.put("paymentType", paymentType);
					TKGame.onChargeRequest(tkRechargeObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Holds the most recent user JSON parsed by setUserInfo or userLevelUp.
	 */
	private static JSONObject userObj;

	public static void setUserInfo(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// userObj is assigned before the field reads, so when a field is missing or
					// not an integer the catch swallows the error, but userObj still keeps the
					// parsed object.
					userObj = new JSONObject(userJsonStr);
					int roleId = userObj.getInt("roleId");
					String roleName = userObj.getString("roleName");
					int roleLevel = userObj.getInt("roleLevel");
					int zoneId = userObj.getInt("zoneId");
					String zoneName = userObj.getString("zoneName");
					int vip = userObj.getInt("vip");
					int coin = userObj.getInt("coin");
				} catch (Exception e) {
				}
			}
		});
	}

	public static void userLevelUp(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					userObj = new JSONObject(userJsonStr);
					int roleId = userObj.getInt("roleId");
					String roleName = userObj.getString("roleName");
					int roleLevel = userObj.getInt("roleLevel");
					int zoneId = userObj.getInt("zoneId");
					String zoneName = userObj.getString("zoneName");
					int vip = userObj.getInt("vip");
					int coin = userObj.getInt("coin");
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Posts to the GL thread because Lua runs there, calls the function once and releases it, so
	 * the id cannot be used again.
	 */
	public static void callbackOnGL(final int luaFunctionId, final String result) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId,
						result);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}

	public static void callbackOnGL_login(final int luaFunctionId,
			final String result) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId,
						result);
				// The retain followed by a release leaves the bridge's reference count for this id
				// unchanged, so unlike callbackOnGL the function stays registered for later calls.
				Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
}

/*
 * Lua-facing wrappers around the game analytics library. Each method parses a JSON string, pulls
 * out named fields and forwards them to the matching tracker call. Parsing failures propagate to
 * the caller as JSONException. account is the only shared state: setAccount creates it, and
 * setLevel and setAccountName dereference it, so they need setAccount to have run first.
 */
package com.telderia.tank;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TKGame {
	public static final String TDGA_APP_ID = "YOUR_TDGA_APP_ID";
	public static final String TDGA_CHANNEL_ID = SDKHelper.type;
	private static TDGAAccount account;

	/**
	 * 自定义事件
	 */
	public static void onEvent(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		// Without an "event" key nothing is sent. The "map" value is read as a string and parsed
		// again, and every value is stored with getString. So {"event":"win","map":"{\"lvl\":3}"}
		// sends "win" with lvl="3", and a missing "map" sends an empty map.
		if (obj.has("event")) {
			String evt = obj.getString("event");
			if (obj.has("map")) {
				JSONObject data = new JSONObject(obj.getString("map"));
				HashMap<String, String> map = new HashMap<String, String>();
				Iterator<?> it = data.keys();
				String temp = null;
				while (it.hasNext()) {
					temp = it.next().toString();
					map.put(temp, data.getString(temp));
				}
				TalkingDataGA.onEvent(evt, map);
			} else {
				TalkingDataGA.onEvent(evt, new HashMap<String,String>());
			}
		}

	}

	/**
	 * 登陆帐号
	 */
	public static void setAccount(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String str = obj.getString("account");
		// Replaces account with the tracker's object for this id, so later level and name updates
		// apply to the newest account.
		account = TDGAAccount.setAccount(str);
		account.setGameServer(obj.getString("area"));
	}

	/**
	 * 设置等级
	 */
	public static void setLevel(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		account.setLevel(obj.getInt("level"));
	}

	/**
	 * 玩家设置的账户名称,比如，昵称
	 */
	public static void setAccountName(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		account.setAccountName(obj.getString("accountName"));
	}

	/**
	 * 赠送虚拟货币
	 */
	public static void onReward(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		int amount = obj.getInt("amount");
		String origin = obj.getString("origin");
		TDGAVirtualCurrency.onReward(amount, origin);
	}

	/**
	 * 使用虚拟币购买
	 */
	public static void onPurchase(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String item = obj.getString("item");
		int count = obj.getInt("count");
		double price = obj.getDouble("price");
		TDGAItem.onPurchase(item, count, price);
	}

	/**
	 * 使用道具
	 */
	public static void onUse(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String item = obj.getString("item");
		int count = obj.getInt("count");
		TDGAItem.onUse(item, count);
	}

	/**
	 * 开始关卡
	 */
	public static void onBegin(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		// onBegin, onCompleted and onFailed all read the stage name from the "stage" key, so Lua
		// passes the same name to open and close a mission.
		String stageName = obj.getString("stage");
		TDGAMission.onBegin(stageName);
	}

	/**
	 * 完成关卡
	 */
	public static void onCompleted(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String stageName = obj.getString("stage");
		TDGAMission.onCompleted(stageName);
	}

	/**
	 * 任务失败，参数分别为任务ID、失败原因
	 */
	public static void onFailed(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String stageName = obj.getString("stage");
		String failInfo = obj.getString("failInfo");
		TDGAMission.onFailed(stageName, failInfo);
	}

	/**
	 * 充值请求
	 */
	public static void onChargeRequest(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String orderId = obj.getString("orderId");
		String iapId = obj.getString("iapId");
		// The currencyAmount and virtualCurrencyAmount values arrive as strings, as SDKHelper.pay
		// builds them, and Double.parseDouble reads them, so "6" becomes 6.0. A non-numeric string
		// throws NumberFormatException, which is not a JSONException.
		double currencyAmount = Double.parseDouble(obj.getString("currencyAmount"));
		String currencyType = obj.getString("currencyType");
		double virtualCurrencyAmount = Double.parseDouble(obj.getString("virtualCurrencyAmount"));
		String paymentType = obj.getString("paymentType");
System.out.println("onChargeRequest====" + obj.toString());		
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType);
	}

	/**
	 * 充值成功
	 */
	public static void onChargeSuccess(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String orderId = obj.getString("orderId");
System.out.println("onChargeSuccess====" + obj.toString());	
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

}

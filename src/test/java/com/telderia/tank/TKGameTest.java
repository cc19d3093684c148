/*
 * Checks the analytics bridges that Lua calls with JSON strings. TKGame parses each payload into a
 * TalkingData report, and TKAdGame passes user ids on to ad tracking. Main is not launched here,
 * so only the two analytics call lists are cleared before each test.
 */
package com.telderia.tank;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TKGameTest {
	@Before
	public void clear() {
		TalkingDataGA.calls.clear();
		TalkingDataAppCpa.calls.clear();
	}

	@Test
	public void onEventReportsTheEventWithItsMap() throws Exception {
		// The map is itself a JSON string inside the payload. It is recorded sorted by key, with
		// every value as text, so n=3 is kept as the string "3".
		TKGame.onEvent("{\"event\":\"open\",\"map\":\"{\\\"k\\\":\\\"v\\\",\\\"n\\\":3}\"}");
		// Without a map the event is reported with an empty map; without an event name nothing is
		// reported at all.
		TKGame.onEvent("{\"event\":\"close\"}");
		TKGame.onEvent("{\"map\":\"{}\"}");
		assertEquals(asList("onEvent open {k=v, n=3}", "onEvent close {}"), TalkingDataGA.calls);
	}

	@Test
	public void accountCallsGoToTheAccountSet() throws Exception {
		// setAccount keeps the account, so the later level and name calls are recorded against a1,
		// and area becomes its game server.
		TKGame.setAccount("{\"account\":\"a1\",\"area\":\"s2\"}");
		TKGame.setLevel("{\"level\":5}");
		TKGame.setAccountName("{\"accountName\":\"bob\"}");
		assertEquals(asList("setAccount a1", "setGameServer a1 s2", "setLevel a1 5", "setAccountName a1 bob"),
				TalkingDataGA.calls);
	}

	@Test
	public void virtualCurrencyItemsAndMissionsAreReported() throws Exception {
		TKGame.onReward("{\"amount\":10,\"origin\":\"quest\"}");
		// Amount strings are parsed to doubles, 6.5 and 60.0 here, while item counts stay ints.
		TKGame.onChargeRequest("{\"orderId\":\"o1\",\"iapId\":\"gem\",\"currencyAmount\":\"6.5\",\"currencyType\":\"CNY\","
				+ "\"virtualCurrencyAmount\":\"60\",\"paymentType\":\"fy\"}");
		TKGame.onChargeSuccess("{\"orderId\":\"o1\"}");
		TKGame.onPurchase("{\"item\":\"shell\",\"count\":2,\"price\":1.5}");
		TKGame.onUse("{\"item\":\"shell\",\"count\":1}");
		TKGame.onBegin("{\"stage\":\"s1\"}");
		TKGame.onCompleted("{\"stage\":\"s1\"}");
		TKGame.onFailed("{\"stage\":\"s1\",\"failInfo\":\"hp\"}");
		assertEquals(asList("onReward 10.0 quest", "onChargeRequest o1 gem 6.5 CNY 60.0 fy", "onChargeSuccess o1",
				"onPurchase shell 2 1.5", "onUse shell 1", "onBegin s1", "onCompleted s1", "onFailed s1 hp"),
				TalkingDataGA.calls);
	}

	@Test
	public void badPayloadsThrowAndReportNothing() throws Exception {
		try {
			// A missing failInfo throws JSONException, and an amount that is not a number throws
			// NumberFormatException; both throw before any report, so the list stays empty.
			TKGame.onFailed("{\"stage\":\"s1\"}");
			fail();
		} catch (JSONException expected) {
		}
		try {
			TKGame.onChargeRequest("{\"orderId\":\"o1\",\"iapId\":\"gem\",\"currencyAmount\":\"six\",\"currencyType\":\"CNY\","
					+ "\"virtualCurrencyAmount\":\"60\",\"paymentType\":\"fy\"}");
			fail();
		} catch (NumberFormatException expected) {
		}
		assertEquals(0, TalkingDataGA.calls.size());
	}

	@Test
	public void adTrackingReportsTheUser() {
		TKAdGame.onRegister("u1");
		TKAdGame.onLogin("u1");
		TKAdGame.onCreatRole("u1");
		// onCreatRole reports a fixed role name rather than the id it was given.
		assertEquals(asList("onRegister u1", "onLogin u1", "onCreateRole roleTalkingData"), TalkingDataAppCpa.calls);
	}
}

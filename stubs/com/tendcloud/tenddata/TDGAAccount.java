// Stand-in for the TalkingData game analytics account: its calls are recorded in TalkingDataGA.calls
// with the account they belong to.
package com.tendcloud.tenddata;

public class TDGAAccount {
	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setGameServer(String gameServer) {
		TalkingDataGA.record("setGameServer " + accountId + " " + gameServer);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("setLevel " + accountId + " " + level);
	}

	public void setAccountName(String accountName) {
		TalkingDataGA.record("setAccountName " + accountId + " " + accountName);
	}
}

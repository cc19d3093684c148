// Stand-in for the login and payment SDK's init callback.
package com.game.sdk;

public interface OnSDKInitListener {
	void initSuccess();

	void initFailure();
}

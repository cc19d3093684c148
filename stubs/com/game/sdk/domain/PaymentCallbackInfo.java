// Stand-in for the login and payment SDK's PaymentCallbackInfo: the project reads none of its members.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}

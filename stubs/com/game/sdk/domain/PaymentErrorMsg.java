// Stand-in for the login and payment SDK's PaymentErrorMsg: the project reads none of its members.
package com.game.sdk.domain;

public class PaymentErrorMsg {
}

// Stand-in for the login and payment SDK's LoginErrorMsg: the project reads none of its members.
package com.game.sdk.domain;

public class LoginErrorMsg {
}

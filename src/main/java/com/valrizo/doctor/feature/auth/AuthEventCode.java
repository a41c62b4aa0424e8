/*
 * Integer codes that AuthViewModel posts on its common event to report the chat login state.
 */
package com.valrizo.doctor.feature.auth;

public class AuthEventCode {
    public static final int LOGGED_TO_QUICK_BLOX = 2000;
    public static final int NOT_LOGGED_TO_QUICK_BLOX = 2001;
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.auth.session;

/**
 * The signed-in user's session, as QBSessionManager reports it.
 */
public class QBSessionParameters {
    private final int mUserId;
    private final String mUserLogin;

    public QBSessionParameters(int userId, String userLogin) {
        mUserId = userId;
        mUserLogin = userLogin;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserLogin() {
        return mUserLogin;
    }
}

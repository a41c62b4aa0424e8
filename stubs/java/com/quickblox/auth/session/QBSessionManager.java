/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.auth.session;

import com.quickblox.stub.QBBackend;
import com.quickblox.users.model.QBUser;

/**
 * Reports the REST session opened by QBUsers.signIn; none before sign-in or after sign-out.
 */
public class QBSessionManager {
    private static final QBSessionManager INSTANCE = new QBSessionManager();

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    private QBSessionManager() {
    }

    /**
     * Null when no user is signed in.
     */
    public QBSessionParameters getSessionParameters() {
        QBUser user = QBBackend.getSessionUser();
        return user == null ? null : new QBSessionParameters(user.getId(), user.getLogin());
    }
}

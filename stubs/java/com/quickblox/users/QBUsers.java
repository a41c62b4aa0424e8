/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.users;

import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.stub.QBBackend;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * User requests to the in-process server.
 */
public class QBUsers {

    /**
     * Checks login and password and opens the session (QBSessionManager); the result carries the
     * user's id and full name. Wrong credentials fail with QBResponseException.
     */
    public static Performer<QBUser> signIn(final QBUser user) {
        return new Performer<>(() -> QBBackend.signIn(user));
    }

    /**
     * Closes the session; there is no result item.
     */
    public static Performer<Void> signOut() {
        return new Performer<>(() -> {
            QBBackend.signOut();
            return null;
        });
    }

    public static Performer<QBUser> getUser(final int userId) {
        return new Performer<>(() -> QBBackend.getUser(userId));
    }

    /**
     * The known users among the ids, in their order, one page of them.
     */
    public static Performer<ArrayList<QBUser>> getUsersByIDs(final Collection<Integer> userIds, final QBPagedRequestBuilder builder) {
        return new Performer<>(() -> QBBackend.getUsers(userIds, builder));
    }
}

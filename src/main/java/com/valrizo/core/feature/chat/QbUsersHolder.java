package com.valrizo.core.feature.chat;

import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of QuickBlox users by id, filled from the users loaded for a chat so that
 * reopening it needs no request.
 */
public class QbUsersHolder {
    private static QbUsersHolder sInstance;

    private final Map<Integer, QBUser> mUsers = new HashMap<>();

    public static synchronized QbUsersHolder getInstance() {
        if (sInstance == null) {
            sInstance = new QbUsersHolder();
        }
        return sInstance;
    }

    private QbUsersHolder() {
    }

    /**
     * Adds or replaces each user under its id.
     */
    public synchronized void putUsers(List<QBUser> users) {
        for (QBUser user : users) {
            mUsers.put(user.getId(), user);
        }
    }

    /**
     * The cached user, or null when unknown.
     */
    public synchronized QBUser getUserById(Integer id) {
        return mUsers.get(id);
    }
}

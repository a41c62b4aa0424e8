/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.connections.tcp.QBTcpChatConnectionFabric;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.stub.MainThread;
import com.quickblox.stub.QBBackend;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's chat connection. Logging in checks the credentials with the in-process server and
 * makes this device the place where that user's messages and call signals arrive. Message
 * listeners are called on the main thread; connection listeners on a connection thread, as Smack
 * calls them.
 */
public class QBChatService {
    private static QBChatService sInstance;
    private static QBTcpChatConnectionFabric sConnectionFabric;
    private static ConfigurationBuilder sConfigurationBuilder;
    private static boolean sDebugEnabled;

    private volatile QBUser mUser;
    private final QBIncomingMessagesManager mIncomingMessagesManager = new QBIncomingMessagesManager();
    private final QBSystemMessagesManager mSystemMessagesManager = new QBSystemMessagesManager();
    private final QBVideoChatWebRTCSignalingManager mSignalingManager = new QBVideoChatWebRTCSignalingManager();
    private final List<ConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();

    /** How the server reaches this device while logged in. */
    private final QBBackend.DeviceChat mEndpoint = new QBBackend.DeviceChat() {
        @Override
        public int getUserId() {
            QBUser user = mUser;
            return user != null ? user.getId() : 0;
        }

        @Override
        public void deliverMessage(final String dialogId, final QBChatMessage message, final Integer senderId) {
            MainThread.post(() -> {
                if (!isLoggedIn()) {
                    return;
                }
                mIncomingMessagesManager.dispatch(dialogId, message, senderId);
                QBBackend.dispatchToDialogListeners(dialogId, message, senderId);
            });
        }

        @Override
        public void openSignaling(int remoteUserId) {
            mSignalingManager.openRemote(remoteUserId);
        }

        @Override
        public void dropConnection(final int reconnectSeconds) {
            QBBackend.disconnectDevice(this);
            final java.io.IOException error = new java.io.IOException("Connection lost");
            MainThread.post(() -> onConnectionThread(() -> {
                for (ConnectionListener listener : mConnectionListeners) {
                    listener.connectionClosedOnError(error);
                }
            }));
            // Stands in for Smack's reconnection countdown with timed main-thread posts. For 10
            // seconds, reconnectingIn gets 10, 9 … 0, one per second starting at once, eleven
            // calls in all. The reconnect itself happens at 10 s, and only if the user is still
            // logged in.
            for (int i = 0; i <= reconnectSeconds; i++) {
                final int left = reconnectSeconds - i;
                MainThread.postDelayed(() -> onConnectionThread(() -> {
                    for (ConnectionListener listener : mConnectionListeners) {
                        listener.reconnectingIn(left);
                    }
                }), i * 1000L);
            }
            MainThread.postDelayed(() -> {
                if (!isLoggedIn()) {
                    return;
                }
                QBBackend.connectDevice(this);
                onConnectionThread(() -> {
                    for (ConnectionListener listener : mConnectionListeners) {
                        listener.reconnectionSuccessful();
                    }
                });
            }, reconnectSeconds * 1000L);
        }
    };

    public static synchronized QBChatService getInstance() {
        if (sInstance == null) {
            sInstance = new QBChatService();
        }
        return sInstance;
    }

    private QBChatService() {
    }

    /**
     * Only kept; nothing here reads it. In QuickBlox the fabric is what builds the TCP chat
     * connection.
     */
    public static void setConnectionFabric(QBTcpChatConnectionFabric connectionFabric) {
        sConnectionFabric = connectionFabric;
    }

    public static void setConfigurationBuilder(ConfigurationBuilder configurationBuilder) {
        sConfigurationBuilder = configurationBuilder;
    }

    /**
     * Only stored and never read, so no chat traffic gets logged. In QuickBlox this flag turns on
     * logging of the chat connection.
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        sDebugEnabled = debugEnabled;
    }

    /**
     * Logs in synchronously; wrong credentials fail with a SmackException.
     */
    public void login(QBUser user) throws SmackException {
        QBUser authenticated;
        try {
            authenticated = QBBackend.authenticate(user);
        } catch (QBResponseException e) {
            throw new SmackException(e.getMessage(), e);
        }
        QBUser previous = mUser;
        if (previous != null && previous.getId().equals(authenticated.getId())) {
            return;
        }
        if (previous != null) {
            QBBackend.disconnectDevice(mEndpoint);
        }
        mUser = authenticated;
        QBBackend.connectDevice(mEndpoint);
    }

    /**
     * Logs in, then reports on the main thread.
     */
    public void login(final QBUser user, final QBEntityCallback<QBUser> callback) {
        try {
            // QuickBlox logs in off the calling thread. Here the credential check runs on the
            // caller's thread, and only the callback is deferred to the main thread.
            login(user);
            final QBUser loggedIn = mUser;
            MainThread.post(() -> callback.onSuccess(loggedIn, new Bundle()));
        } catch (SmackException e) {
            final QBResponseException error = new QBResponseException(e.getMessage());
            MainThread.post(() -> callback.onError(error));
        }
    }

    public boolean isLoggedIn() {
        return mUser != null;
    }

    /**
     * The logged-in chat user, or null.
     */
    public QBUser getUser() {
        return mUser;
    }

    /**
     * Ends the login; the callback (main thread) fails when there was none.
     */
    public void logout(final QBEntityCallback<Void> callback) {
        final boolean wasLoggedIn = endLogin();
        if (callback == null) {
            return;
        }
        MainThread.post(() -> {
            if (wasLoggedIn) {
                callback.onSuccess(null, new Bundle());
            } else {
                callback.onError(new QBResponseException("You have not logged in to chat"));
            }
        });
    }

    /**
     * Ends the login, if any, and drops every listener.
     */
    public void destroy() {
        endLogin();
        mIncomingMessagesManager.clear();
        mSystemMessagesManager.clear();
        mSignalingManager.clear();
        mConnectionListeners.clear();
        QBBackend.clearDialogListeners();
    }

    private boolean endLogin() {
        if (mUser == null) {
            return false;
        }
        mUser = null;
        QBBackend.disconnectDevice(mEndpoint);
        MainThread.post(() -> onConnectionThread(() -> {
            for (ConnectionListener listener : mConnectionListeners) {
                listener.connectionClosed();
            }
        }));
        return true;
    }

    /** Non-null. */
    public QBIncomingMessagesManager getIncomingMessagesManager() {
        return mIncomingMessagesManager;
    }

    /** Non-null. */
    public QBSystemMessagesManager getSystemMessagesManager() {
        return mSystemMessagesManager;
    }

    /** Non-null. */
    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        return mSignalingManager;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null) {
            mConnectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    /**
     * Chat connection settings (from the app's qb_config.json). The in-process chat has no
     * socket, so they are only kept.
     */
    public static class ConfigurationBuilder {
        private int mPort;
        private int mSocketTimeout;
        private boolean mUseTls;
        private boolean mKeepAlive;
        private boolean mAutojoinEnabled;
        private boolean mAutoMarkDelivered;
        private boolean mReconnectionAllowed;
        private boolean mAllowListenNetwork;

        public ConfigurationBuilder setPort(int port) {
            mPort = port;
            return this;
        }

        public ConfigurationBuilder setSocketTimeout(int socketTimeout) {
            mSocketTimeout = socketTimeout;
            return this;
        }

        public ConfigurationBuilder setUseTls(boolean useTls) {
            mUseTls = useTls;
            return this;
        }

        public ConfigurationBuilder setKeepAlive(boolean keepAlive) {
            mKeepAlive = keepAlive;
            return this;
        }

        public ConfigurationBuilder setAutojoinEnabled(boolean autojoinEnabled) {
            mAutojoinEnabled = autojoinEnabled;
            return this;
        }

        public ConfigurationBuilder setAutoMarkDelivered(boolean autoMarkDelivered) {
            mAutoMarkDelivered = autoMarkDelivered;
            return this;
        }

        public ConfigurationBuilder setReconnectionAllowed(boolean reconnectionAllowed) {
            mReconnectionAllowed = reconnectionAllowed;
            return this;
        }

        public ConfigurationBuilder setAllowListenNetwork(boolean allowListenNetwork) {
            mAllowListenNetwork = allowListenNetwork;
            return this;
        }
    }

    /**
     * Runs the calls on a thread of their own and waits for it, so they keep their place in the
     * main thread's order.
     */
    private static void onConnectionThread(Runnable calls) {
        Thread thread = new Thread(calls, "chat-connection");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

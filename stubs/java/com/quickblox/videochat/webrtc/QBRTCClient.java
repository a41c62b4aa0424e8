/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc;

import android.content.Context;

import com.quickblox.chat.QBSignaling;
import com.quickblox.stub.MainThread;
import com.quickblox.stub.QBBackend;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's call client, one per app. Call signals from another user reach it only through a
 * signaling channel it was given (addSignaling, from the chat's signaling manager); a new incoming
 * call is taken only after prepareToProcessCalls. Callbacks run on the main thread.
 */
public class QBRTCClient {
    private static QBRTCClient sInstance;

    private final Context mContext;
    private final List<QBRTCClientSessionCallbacks> mCallbacks = new CopyOnWriteArrayList<>();
    private final Set<Integer> mSignalingUsers = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, QBRTCSession> mSessions = new ConcurrentHashMap<>();
    private volatile boolean mPrepared;

    private final QBBackend.DeviceRtc mEndpoint = new QBBackend.DeviceRtc() {
        @Override
        public void onSignal(QBBackend.RtcSignal signal) {
            handleSignal(signal);
        }

        @Override
        public void shutdown() {
            destroy();
        }
    };

    public static synchronized QBRTCClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QBRTCClient(context.getApplicationContext());
            QBBackend.setDeviceRtc(sInstance.mEndpoint);
        }
        return sInstance;
    }

    private QBRTCClient(Context context) {
        mContext = context;
    }

    /**
     * A new outgoing call from the signed-in user; startCall rings the opponents.
     */
    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType conferenceType) {
        Integer me = QBBackend.getCurrentUserIdOrNull();
        int myId = me != null ? me : 0;
        QBRTCSession session = new QBRTCSession(this, QBBackend.newId(), myId, myId, opponents, conferenceType, null);
        mSessions.put(session.getSessionID(), session);
        // The caller opens the channels to its opponents itself; their answers come back on them.
        mSignalingUsers.addAll(opponents);
        return session;
    }

    public void addSignaling(QBSignaling signaling) {
        mSignalingUsers.add(signaling.getParticipant());
    }

    public void addSessionCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        if (callbacks != null && !mCallbacks.contains(callbacks)) {
            mCallbacks.add(callbacks);
        }
    }

    public void removeSessionsCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        mCallbacks.remove(callbacks);
    }

    public void prepareToProcessCalls() {
        mPrepared = true;
    }

    /**
     * Ends the open calls (the others are told), drops every listener and channel; the next
     * getInstance makes a new client.
     */
    public void destroy() {
        mCallbacks.clear();
        for (QBRTCSession session : new ArrayList<>(mSessions.values())) {
            session.hangUp(null);
            session.drop();
        }
        mSessions.clear();
        mSignalingUsers.clear();
        mPrepared = false;
        QBBackend.clearDeviceRtc(mEndpoint);
        synchronized (QBRTCClient.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    // ---- for QBRTCSession ----

    interface Event {
        void on(QBRTCClientSessionCallbacks callbacks);
    }

    void notifyCallbacks(final Event event) {
        MainThread.post(() -> {
            for (QBRTCClientSessionCallbacks callbacks : mCallbacks) {
                event.on(callbacks);
            }
        });
    }

    void sessionClosed(QBRTCSession session) {
        mSessions.remove(session.getSessionID());
    }

    /** Main thread (posted by the server). */
    private void handleSignal(QBBackend.RtcSignal signal) {
        if (!mSignalingUsers.contains(signal.fromUserId)) {
            return;
        }
        if (signal.type == QBBackend.RtcSignal.Type.CALL) {
            if (!mPrepared || mSessions.containsKey(signal.sessionId)) {
                return;
            }
            QBRTCSession session = new QBRTCSession(this, signal.sessionId, signal.callerId, signal.toUserId,
                    signal.opponents, signal.conferenceType, signal.userInfo);
            mSessions.put(session.getSessionID(), session);
            session.startRinging();
            notifyCallbacks(c -> c.onReceiveNewSession(session));
            return;
        }
        QBRTCSession session = mSessions.get(signal.sessionId);
        if (session != null) {
            session.onRemoteSignal(signal);
        }
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc;

import com.quickblox.chat.QBChatService;
import com.quickblox.stub.MainThread;
import com.quickblox.stub.QBBackend;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionConnectionCallbacks;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One call, as seen from this device. Outgoing: startCall rings the opponents through the chat;
 * each answer (accept, reject, hang up) comes back as a client callback. Incoming: acceptCall,
 * rejectCall. Either side ends it with hangUp. A call that rings longer than the answer time
 * (QBRTCConfig) ends as not answered. Callbacks arrive on the main thread; the session is closed
 * when no peer is left, then onSessionClosed is called. Methods are meant for the main thread.
 */
public class QBRTCSession {

    public enum QBRTCSessionState {
        QB_RTC_SESSION_NEW,
        QB_RTC_SESSION_PENDING,
        QB_RTC_SESSION_CONNECTING,
        QB_RTC_SESSION_CONNECTED,
        QB_RTC_SESSION_CLOSED
    }

    private final QBRTCClient mClient;
    private final String mSessionId;
    private final int mCallerId;
    private final int mMyId;
    private final List<Integer> mOpponents;
    private final QBRTCTypes.QBConferenceType mConferenceType;
    private final boolean mIncoming;
    private Map<String, String> mUserInfo;

    private QBRTCSessionState mState = QBRTCSessionState.QB_RTC_SESSION_NEW;
    private final Map<Integer, QBRTCTypes.QBRTCConnectionState> mPeerStates = new HashMap<>();
    private QBMediaStreamManager mMediaStreamManager;
    private final List<QBRTCSessionConnectionCallbacks> mConnectionCallbacks = new CopyOnWriteArrayList<>();
    private final List<QBRTCClientVideoTracksCallbacks<QBRTCSession>> mVideoTracksCallbacks = new CopyOnWriteArrayList<>();
    private final Runnable mAnswerTimeout = this::onAnswerTimeout;

    QBRTCSession(QBRTCClient client, String sessionId, int callerId, int myId, List<Integer> opponents,
                 QBRTCTypes.QBConferenceType conferenceType, Map<String, String> userInfo) {
        mClient = client;
        mSessionId = sessionId;
        mCallerId = callerId;
        mMyId = myId;
        mOpponents = Collections.unmodifiableList(new ArrayList<>(opponents));
        mConferenceType = conferenceType;
        mUserInfo = userInfo != null ? new HashMap<>(userInfo) : new HashMap<>();
        mIncoming = callerId != myId;
        // The peers are everyone in the call but this device's user.
        if (mIncoming) {
            mPeerStates.put(callerId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING);
        }
        for (Integer opponent : mOpponents) {
            if (opponent != myId) {
                mPeerStates.put(opponent, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING);
            }
        }
    }

    public String getSessionID() {
        return mSessionId;
    }

    public Integer getCallerID() {
        return mCallerId;
    }

    public List<Integer> getOpponents() {
        return mOpponents;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return mConferenceType;
    }

    /**
     * The caller's user info for an incoming call, or what startCall was given.
     */
    public Map<String, String> getUserInfo() {
        return mUserInfo;
    }

    public synchronized QBRTCSessionState getState() {
        return mState;
    }

    /**
     * The connection with one peer; null for someone not in the call.
     */
    public synchronized QBRTCTypes.QBRTCConnectionState getPeerConnectionState(Integer userId) {
        return mPeerStates.get(userId);
    }

    /**
     * Null until the call starts (outgoing) or is accepted (incoming).
     */
    public synchronized QBMediaStreamManager getMediaStreamManager() {
        return mMediaStreamManager;
    }

    public void addSessionCallbacksListener(QBRTCSessionConnectionCallbacks callbacks) {
        if (callbacks != null && !mConnectionCallbacks.contains(callbacks)) {
            mConnectionCallbacks.add(callbacks);
        }
    }

    public void removeSessionCallbacksListener(QBRTCSessionConnectionCallbacks callbacks) {
        mConnectionCallbacks.remove(callbacks);
    }

    public void addVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks<QBRTCSession> callbacks) {
        if (callbacks != null && !mVideoTracksCallbacks.contains(callbacks)) {
            mVideoTracksCallbacks.add(callbacks);
        }
    }

    public void removeVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks<QBRTCSession> callbacks) {
        mVideoTracksCallbacks.remove(callbacks);
    }

    // ---- actions of this device's user ----

    /**
     * Rings the opponents (outgoing, new session only). Without a chat login the call signal
     * cannot be sent, and the call ends when the answer time runs out.
     */
    public synchronized void startCall(Map<String, String> userInfo) {
        if (mIncoming || mState != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        if (userInfo != null) {
            mUserInfo = new HashMap<>(userInfo);
        }
        mState = QBRTCSessionState.QB_RTC_SESSION_PENDING;
        startMedia();
        if (QBChatService.getInstance().isLoggedIn()) {
            QBBackend.rtcFromDevice(signal(QBBackend.RtcSignal.Type.CALL, mUserInfo));
        }
        MainThread.postDelayed(mAnswerTimeout, QBRTCConfig.getAnswerTimeInterval() * 1000L);
    }

    /**
     * Takes an incoming call that is still ringing; it connects to the caller at once.
     */
    public synchronized void acceptCall(Map<String, String> userInfo) {
        if (!mIncoming || mState != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        MainThread.cancel(mAnswerTimeout);
        mState = QBRTCSessionState.QB_RTC_SESSION_CONNECTING;
        startMedia();
        QBBackend.rtcFromDevice(signal(QBBackend.RtcSignal.Type.ACCEPT, userInfo));
        connectTo(mCallerId);
    }

    /**
     * Declines an incoming call that is still ringing; the session closes.
     */
    public synchronized void rejectCall(Map<String, String> userInfo) {
        if (!mIncoming || mState != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        QBBackend.rtcFromDevice(signal(QBBackend.RtcSignal.Type.REJECT, userInfo));
        setAllPeers(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_REJECT);
        close();
    }

    /**
     * Leaves the call (or stops ringing); the session closes.
     */
    public synchronized void hangUp(Map<String, String> userInfo) {
        if (mState == QBRTCSessionState.QB_RTC_SESSION_CLOSED) {
            return;
        }
        boolean signalled = mIncoming || mState != QBRTCSessionState.QB_RTC_SESSION_NEW;
        if (signalled) {
            QBBackend.rtcFromDevice(signal(QBBackend.RtcSignal.Type.HANG_UP, userInfo));
        }
        for (Integer peer : new ArrayList<>(mPeerStates.keySet())) {
            closePeer(peer, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_HANG_UP);
        }
        close();
    }

    // ---- signals from the other users (through QBRTCClient) ----

    synchronized void onRemoteSignal(final QBBackend.RtcSignal signal) {
        if (mState == QBRTCSessionState.QB_RTC_SESSION_CLOSED) {
            return;
        }
        final Integer from = signal.fromUserId;
        final Map<String, String> info = signal.userInfo;
        switch (signal.type) {
            case ACCEPT:
                if (mPeerStates.get(from) != QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING) {
                    return;
                }
                mClient.notifyCallbacks(c -> c.onCallAcceptByUser(this, from, info));
                if (mState == QBRTCSessionState.QB_RTC_SESSION_PENDING) {
                    mState = QBRTCSessionState.QB_RTC_SESSION_CONNECTING;
                }
                connectTo(from);
                break;
            case REJECT:
                if (!mPeerStates.containsKey(from)) {
                    return;
                }
                mClient.notifyCallbacks(c -> c.onCallRejectByUser(this, from, info));
                mPeerStates.put(from, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_REJECT);
                closeIfNoPeerLeft();
                break;
            case HANG_UP:
                if (!mPeerStates.containsKey(from)) {
                    return;
                }
                mClient.notifyCallbacks(c -> c.onReceiveHangUpFromUser(this, from, info));
                closePeer(from, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_HANG_UP);
                closeIfNoPeerLeft();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when an incoming session is made: it rings for the answer time at most.
     */
    void startRinging() {
        MainThread.postDelayed(mAnswerTimeout, QBRTCConfig.getAnswerTimeInterval() * 1000L);
    }

    /**
     * Ends the call without telling anyone (the client is going away).
     */
    synchronized void drop() {
        MainThread.cancel(mAnswerTimeout);
        mState = QBRTCSessionState.QB_RTC_SESSION_CLOSED;
    }

    // ---- internals ----

    private synchronized void onAnswerTimeout() {
        if (mIncoming) {
            if (mState == QBRTCSessionState.QB_RTC_SESSION_NEW) {
                mClient.notifyCallbacks(c -> c.onUserNoActions(this, mCallerId));
                setAllPeers(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_ANSWER);
                close();
            }
            return;
        }
        boolean anyUnanswered = false;
        for (Map.Entry<Integer, QBRTCTypes.QBRTCConnectionState> peer : mPeerStates.entrySet()) {
            if (peer.getValue() == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING) {
                final Integer userId = peer.getKey();
                peer.setValue(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_ANSWER);
                mClient.notifyCallbacks(c -> c.onUserNotAnswer(this, userId));
                anyUnanswered = true;
            }
        }
        if (anyUnanswered && !hasLivePeer()) {
            // Nobody took the call: the caller stops ringing.
            if (QBChatService.getInstance().isLoggedIn()) {
                QBBackend.rtcFromDevice(signal(QBBackend.RtcSignal.Type.HANG_UP, null));
            }
            close();
        }
    }

    private void startMedia() {
        if (mMediaStreamManager != null) {
            return;
        }
        final boolean video = mConferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        mMediaStreamManager = new QBMediaStreamManager(video);
        if (video) {
            final QBRTCVideoTrack localTrack = mMediaStreamManager.getLocalVideoTrack();
            MainThread.post(() -> {
                for (QBRTCClientVideoTracksCallbacks<QBRTCSession> c : mVideoTracksCallbacks) {
                    c.onLocalVideoTrackReceive(this, localTrack);
                }
            });
        }
    }

    /**
     * In this stub, the peer goes from CONNECTING to CONNECTED in one step. The two callbacks are
     * only posted to the main thread, and the remote video track is a new empty object. In the
     * QuickBlox SDK, onConnectedToUser and the remote track come only after a WebRTC peer
     * connection with that user is actually negotiated, so they arrive later than here.
     */
    private void connectTo(final Integer userId) {
        mPeerStates.put(userId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING);
        notifyConnection(c -> c.onStartConnectToUser(this, userId));
        mPeerStates.put(userId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED);
        mState = QBRTCSessionState.QB_RTC_SESSION_CONNECTED;
        notifyConnection(c -> c.onConnectedToUser(this, userId));
        if (mConferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO) {
            final QBRTCVideoTrack remoteTrack = new QBRTCVideoTrack();
            MainThread.post(() -> {
                for (QBRTCClientVideoTracksCallbacks<QBRTCSession> c : mVideoTracksCallbacks) {
                    c.onRemoteVideoTrackReceive(this, remoteTrack, userId);
                }
            });
        }
        if (!hasPendingPeer()) {
            MainThread.cancel(mAnswerTimeout);
        }
    }

    private void closePeer(final Integer userId, QBRTCTypes.QBRTCConnectionState endState) {
        QBRTCTypes.QBRTCConnectionState current = mPeerStates.get(userId);
        if (current == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED) {
            notifyConnection(c -> c.onConnectionClosedForUser(this, userId));
        }
        if (isLive(current)) {
            mPeerStates.put(userId, endState);
        }
    }

    private void setAllPeers(QBRTCTypes.QBRTCConnectionState state) {
        for (Integer peer : new ArrayList<>(mPeerStates.keySet())) {
            mPeerStates.put(peer, state);
        }
    }

    private static boolean isLive(QBRTCTypes.QBRTCConnectionState state) {
        return state == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING
                || state == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING
                || state == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED;
    }

    private boolean hasLivePeer() {
        for (QBRTCTypes.QBRTCConnectionState state : mPeerStates.values()) {
            if (isLive(state)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasPendingPeer() {
        return mPeerStates.containsValue(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING);
    }

    private void closeIfNoPeerLeft() {
        if (!hasLivePeer()) {
            close();
        }
    }

    private void close() {
        if (mState == QBRTCSessionState.QB_RTC_SESSION_CLOSED) {
            return;
        }
        MainThread.cancel(mAnswerTimeout);
        mState = QBRTCSessionState.QB_RTC_SESSION_CLOSED;
        mClient.notifyCallbacks(c -> c.onSessionStartClose(this));
        mClient.notifyCallbacks(c -> c.onSessionClosed(this));
        mClient.sessionClosed(this);
    }

    private void notifyConnection(final ConnectionEvent event) {
        MainThread.post(() -> {
            for (QBRTCSessionConnectionCallbacks c : mConnectionCallbacks) {
                event.on(c);
            }
        });
    }

    private interface ConnectionEvent {
        void on(QBRTCSessionConnectionCallbacks callbacks);
    }

    private QBBackend.RtcSignal signal(QBBackend.RtcSignal.Type type, Map<String, String> userInfo) {
        return new QBBackend.RtcSignal(type, mSessionId, mMyId, 0, mCallerId, mOpponents, mConferenceType, userInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QBRTCSession)) return false;
        return mSessionId.equals(((QBRTCSession) o).mSessionId);
    }

    @Override
    public int hashCode() {
        return mSessionId.hashCode();
    }

    @Override
    public String toString() {
        return "QBRTCSession{id=" + mSessionId + ", caller=" + mCallerId + ", opponents=" + mOpponents
                + ", type=" + mConferenceType + ", state=" + mState + "}";
    }
}

/*
 * Stand-in for the QuickBlox server behind the Android SDK, which cannot be had for this build.
 * This is the small public face of the in-process server (QBBackend): reset it between tests,
 * act as another user (a patient sends a message or calls), and read what reached the server.
 */
package com.quickblox.stub;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.services.fcm.QBFcmPushListenerService;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything that reaches the device (messages, call signals, callbacks) is posted to the main
 * thread; under Robolectric, idle the main looper to see it.
 */
public final class QBServer {
    private QBServer() {
    }

    /**
     * Back to the seed: users are read again from the data file; dialogs, messages, push events
     * and calls are dropped; nobody is signed in; the device's chat is logged out with every
     * listener removed, and its call client is destroyed.
     */
    public static void reset() {
        QBChatService.getInstance().destroy();
        QBBackend.reset();
    }

    // ---------------------------------------------------------------- another user's chat

    /**
     * The user sends a text to another user in their private dialog (made if missing). It is
     * stored, becomes the dialog's last message, counts as unread for the receiver and is handed
     * to the receiver's listeners (the device's, if the receiver is logged in to chat on it).
     * Returns the message as stored.
     */
    public static QBChatMessage sendMessage(int fromUserId, int toUserId, String text) {
        try {
            return QBBackend.sendRemoteMessage(fromUserId, toUserId, text);
        } catch (QBResponseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Listens to the messages that reach a user who is not on the device (e.g. the patient the
     * doctor writes to). Called on the main thread.
     */
    public static void addMessageListener(int userId, QBChatDialogMessageListener listener) {
        QBBackend.addRemoteListener(userId, listener);
    }

    public static void removeMessageListener(int userId, QBChatDialogMessageListener listener) {
        QBBackend.removeRemoteListener(userId, listener);
    }

    /**
     * The device's chat connection breaks: its connection listeners hear connectionClosedOnError,
     * then reconnectingIn once a second from reconnectSeconds down to 0, then
     * reconnectionSuccessful. Messages sent meanwhile are stored but not delivered live.
     */
    public static void dropConnection(int reconnectSeconds) {
        if (!QBBackend.dropDeviceConnection(reconnectSeconds)) {
            throw new IllegalStateException("Nobody is logged in to chat on the device");
        }
    }

    // ---------------------------------------------------------------- what the server holds

    /** The user's dialogs as that user sees them (names, unread counts), most recent first. */
    public static List<QBChatDialog> getDialogs(int userId) {
        return QBBackend.dialogViews(userId);
    }

    /** The private dialog of two users as the first one sees it, or null. */
    public static QBChatDialog findPrivateDialog(int userId, int otherUserId) {
        return QBBackend.privateDialogView(userId, otherUserId);
    }

    /** The dialog's stored messages, oldest first (reading them marks nothing as read). */
    public static List<QBChatMessage> getMessages(String dialogId) {
        return QBBackend.storedMessages(dialogId);
    }

    /** Every push event created, oldest first. */
    public static List<QBEvent> getEvents() {
        return QBBackend.events(null);
    }

    /** The push events addressed to the user, oldest first. */
    public static List<QBEvent> getEvents(int userId) {
        return QBBackend.events(userId);
    }

    /**
     * The start intent by which the event's push reaches a QBFcmPushListenerService (e.g. the
     * app's FcmPushListenerService): its extras are the event's data.
     */
    public static Intent buildPushIntent(Context context, Class<? extends Service> serviceClass, QBEvent event) {
        Intent intent = new Intent(context, serviceClass);
        for (Map.Entry<String, String> entry : event.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra(QBFcmPushListenerService.EXTRA_FROM, "quickblox");
        return intent;
    }

    // ---------------------------------------------------------------- another user's calls

    /**
     * The user calls another user. If the callee is logged in to chat on the device, the call
     * reaches the device's call client (through a signaling channel the chat opens first) and,
     * once the client is prepared, becomes onReceiveNewSession there. The record's status for the
     * callee is RINGING, or UNREACHABLE when the callee is not on the device.
     */
    public static CallRecord call(int fromUserId, int toUserId, QBRTCTypes.QBConferenceType type) {
        return QBBackend.remoteCall(fromUserId, Collections.singletonList(toUserId), type, null);
    }

    /** An opponent takes a ringing call (e.g. the device's outgoing one). */
    public static void acceptCall(String sessionId, int userId) {
        QBBackend.remoteCallAction(sessionId, userId, QBBackend.RtcSignal.Type.ACCEPT);
    }

    /** An opponent declines a ringing call. */
    public static void rejectCall(String sessionId, int userId) {
        QBBackend.remoteCallAction(sessionId, userId, QBBackend.RtcSignal.Type.REJECT);
    }

    /** A participant leaves the call; by the caller, it ends the call. */
    public static void hangUp(String sessionId, int userId) {
        QBBackend.remoteCallAction(sessionId, userId, QBBackend.RtcSignal.Type.HANG_UP);
    }

    /** Every call the server saw (the device's outgoing ones once started), oldest first. */
    public static List<CallRecord> getCalls() {
        return QBBackend.calls();
    }

    /** The call with this session id (QBRTCSession.getSessionID()), or null. */
    public static CallRecord getCall(String sessionId) {
        return QBBackend.call(sessionId);
    }

    /**
     * A call as the server knows it: who called whom and what each opponent did.
     */
    public static final class CallRecord {
        public enum Status { RINGING, UNREACHABLE, ACCEPTED, REJECTED, NO_ANSWER, HUNG_UP }

        private final String mSessionId;
        private final int mCallerId;
        private final List<Integer> mOpponents;
        private final QBRTCTypes.QBConferenceType mConferenceType;
        private final Map<String, String> mUserInfo;
        private final Map<Integer, Status> mStatuses = new ConcurrentHashMap<>();
        private volatile boolean mEnded;

        CallRecord(String sessionId, int callerId, List<Integer> opponents,
                   QBRTCTypes.QBConferenceType conferenceType, Map<String, String> userInfo) {
            mSessionId = sessionId;
            mCallerId = callerId;
            mOpponents = Collections.unmodifiableList(new ArrayList<>(opponents));
            mConferenceType = conferenceType;
            mUserInfo = userInfo;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public int getCallerId() {
            return mCallerId;
        }

        public List<Integer> getOpponents() {
            return mOpponents;
        }

        public QBRTCTypes.QBConferenceType getConferenceType() {
            return mConferenceType;
        }

        public Map<String, String> getUserInfo() {
            return mUserInfo;
        }

        /** What the opponent did; null for someone not called. */
        public Status getStatus(int opponentId) {
            return mStatuses.get(opponentId);
        }

        /** Ended by the caller, or no opponent left in it. */
        public boolean isEnded() {
            return mEnded;
        }

        void setStatus(int opponentId, Status status) {
            mStatuses.put(opponentId, status);
        }

        /** The caller stops: opponents still ringing missed it. */
        void end() {
            for (Map.Entry<Integer, Status> entry : mStatuses.entrySet()) {
                if (entry.getValue() == Status.RINGING) {
                    entry.setValue(Status.NO_ANSWER);
                }
            }
            mEnded = true;
        }

        void endIfNobodyLeft() {
            for (Status status : mStatuses.values()) {
                if (status == Status.RINGING || status == Status.ACCEPTED) {
                    return;
                }
            }
            mEnded = true;
        }

        @Override
        public String toString() {
            return "CallRecord{" + mSessionId + ", caller=" + mCallerId + ", statuses=" + mStatuses
                    + ", ended=" + mEnded + "}";
        }
    }
}

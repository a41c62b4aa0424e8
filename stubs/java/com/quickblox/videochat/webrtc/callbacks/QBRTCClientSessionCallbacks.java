/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.Map;

/**
 * Call events of the RTC client; called on the main thread.
 */
public interface QBRTCClientSessionCallbacks {
    /** An incoming call (only after prepareToProcessCalls). */
    void onReceiveNewSession(QBRTCSession session);

    /** An incoming call was neither accepted nor rejected within the answer time. */
    void onUserNoActions(QBRTCSession session, Integer userId);

    /** An opponent did not answer an outgoing call within the answer time. */
    void onUserNotAnswer(QBRTCSession session, Integer userId);

    void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    void onSessionStartClose(QBRTCSession session);

    void onSessionClosed(QBRTCSession session);
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc;

public final class QBRTCTypes {
    private QBRTCTypes() {
    }

    public enum QBConferenceType {
        QB_CONFERENCE_TYPE_VIDEO,
        QB_CONFERENCE_TYPE_AUDIO
    }

    /**
     * The connection with one peer of a call.
     */
    public enum QBRTCConnectionState {
        QB_RTC_CONNECTION_PENDING,
        QB_RTC_CONNECTION_CONNECTING,
        QB_RTC_CONNECTION_CHECKING,
        QB_RTC_CONNECTION_CONNECTED,
        QB_RTC_CONNECTION_DISCONNECTED,
        QB_RTC_CONNECTION_CLOSED,
        QB_RTC_CONNECTION_DISCONNECT_TIMEOUT,
        QB_RTC_CONNECTION_NOT_ANSWER,
        QB_RTC_CONNECTION_NOT_OFFER,
        QB_RTC_CONNECTION_REJECT,
        QB_RTC_CONNECTION_HANG_UP
    }
}

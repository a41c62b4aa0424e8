/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc;

/**
 * Call timing, in seconds. The answer time bounds how long a call rings (see QBRTCSession); the
 * dialing and disconnect times concern the media connection, which this stand-in does not have.
 */
public final class QBRTCConfig {
    private static boolean sDebugEnabled;
    private static long sAnswerTimeInterval = 60;
    private static long sDialingTimeInterval = 5;
    private static long sDisconnectTime = 10;

    private QBRTCConfig() {
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        sDebugEnabled = debugEnabled;
    }

    public static void setAnswerTimeInterval(long seconds) {
        sAnswerTimeInterval = seconds;
    }

    public static long getAnswerTimeInterval() {
        return sAnswerTimeInterval;
    }

    public static void setDialingTimeInterval(long seconds) {
        sDialingTimeInterval = seconds;
    }

    public static void setDisconnectTime(long seconds) {
        sDisconnectTime = seconds;
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

/**
 * The local tracks of a call, made when the call starts or is accepted. No camera or microphone
 * is opened; the tracks only keep their state.
 */
public class QBMediaStreamManager {
    private final QBRTCAudioTrack mLocalAudioTrack = new QBRTCAudioTrack();
    private final QBRTCVideoTrack mLocalVideoTrack;
    private boolean mFrontCamera = true;

    QBMediaStreamManager(boolean video) {
        mLocalVideoTrack = video ? new QBRTCVideoTrack() : null;
    }

    public QBRTCAudioTrack getLocalAudioTrack() {
        return mLocalAudioTrack;
    }

    /**
     * Null for an audio call.
     */
    public QBRTCVideoTrack getLocalVideoTrack() {
        return mLocalVideoTrack;
    }

    /**
     * Swaps front and back camera.
     */
    public void switchCameraInput() {
        mFrontCamera = !mFrontCamera;
    }

    public boolean isFrontCameraInput() {
        return mFrontCamera;
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

/**
 * Video tracks of a session as they appear; called on the main thread.
 */
public interface QBRTCClientVideoTracksCallbacks<T> {
    void onLocalVideoTrackReceive(T session, QBRTCVideoTrack videoTrack);

    void onRemoteVideoTrackReceive(T session, QBRTCVideoTrack videoTrack, Integer userId);
}

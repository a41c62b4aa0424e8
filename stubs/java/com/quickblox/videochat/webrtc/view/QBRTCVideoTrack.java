/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 * Calls: camera, media and rendering need a device, so this part carries no media.
 */
package com.quickblox.videochat.webrtc.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A video track: its on/off state and the views it is shown in (no frames here).
 */
public class QBRTCVideoTrack {
    private boolean mEnabled = true;
    private final List<QBRTCSurfaceView> mRenderers = new CopyOnWriteArrayList<>();

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void addRenderer(QBRTCSurfaceView view) {
        if (!mRenderers.contains(view)) {
            mRenderers.add(view);
        }
    }

    public void removeRenderer(QBRTCSurfaceView view) {
        mRenderers.remove(view);
    }

    public List<QBRTCSurfaceView> getRenderers() {
        return mRenderers;
    }
}

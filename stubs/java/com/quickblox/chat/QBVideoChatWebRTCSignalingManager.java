/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.stub.MainThread;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens one signaling channel per other user when that user first sends a call signal, and tells
 * the listeners (on the main thread) so they can hand it to the RTC client.
 */
public class QBVideoChatWebRTCSignalingManager {
    private final List<QBVideoChatSignalingManagerListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, QBSignaling> mSignalings = new ConcurrentHashMap<>();

    QBVideoChatWebRTCSignalingManager() {
    }

    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        mListeners.add(listener);
    }

    public void removeSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        mListeners.remove(listener);
    }

    void openRemote(int participant) {
        if (mSignalings.containsKey(participant)) {
            return;
        }
        final QBSignaling signaling = new QBSignaling(participant);
        mSignalings.put(participant, signaling);
        MainThread.post(() -> {
            for (QBVideoChatSignalingManagerListener listener : mListeners) {
                listener.signalingCreated(signaling, false);
            }
        });
    }

    void clear() {
        mListeners.clear();
        mSignalings.clear();
    }
}

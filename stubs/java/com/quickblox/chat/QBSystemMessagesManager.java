/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBSystemMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * System messages (notices outside dialogs). The in-process server sends none.
 */
public class QBSystemMessagesManager {
    private final List<QBSystemMessageListener> mListeners = new CopyOnWriteArrayList<>();

    QBSystemMessagesManager() {
    }

    public void addSystemMessageListener(QBSystemMessageListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeSystemMessageListener(QBSystemMessageListener listener) {
        mListeners.remove(listener);
    }

    void clear() {
        mListeners.clear();
    }
}

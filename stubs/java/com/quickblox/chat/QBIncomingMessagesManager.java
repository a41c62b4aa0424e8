/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every message of every dialog that reaches the chat user; listeners run on the main thread.
 */
public class QBIncomingMessagesManager {
    private final List<QBChatDialogMessageListener> mListeners = new CopyOnWriteArrayList<>();

    QBIncomingMessagesManager() {
    }

    public void addDialogMessageListener(QBChatDialogMessageListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeDialogMessageListrener(QBChatDialogMessageListener listener) {
        mListeners.remove(listener);
    }

    void dispatch(String dialogId, QBChatMessage message, Integer senderId) {
        for (QBChatDialogMessageListener listener : mListeners) {
            listener.processMessage(dialogId, message, senderId);
        }
    }

    void clear() {
        mListeners.clear();
    }
}

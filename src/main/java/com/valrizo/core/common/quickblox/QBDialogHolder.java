package com.valrizo.core.common.quickblox;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-memory cache of the chat dialogs, keyed by dialog id, in display order: a page of dialogs
 * keeps the order it came in, and a dialog that is put on its own or gets a new message moves to
 * the top.
 */
@Singleton
public class QBDialogHolder {
    private final Map<String, QBChatDialog> mDialogs = new LinkedHashMap<>();

    @Inject
    public QBDialogHolder() {
    }

    /**
     * A snapshot of the cache in display order. Pages are stored from the io thread while the
     * screens read on the main thread, so every access holds the holder's lock.
     */
    public synchronized Map<String, QBChatDialog> getDialogs() {
        return new LinkedHashMap<>(mDialogs);
    }

    public synchronized void clear() {
        mDialogs.clear();
    }

    /**
     * Adds the dialogs after the cached ones, in the given order. A dialog already cached is
     * replaced where it stands.
     */
    public synchronized void putDialogs(List<QBChatDialog> dialogs) {
        for (QBChatDialog dialog : dialogs) {
            mDialogs.put(dialog.getDialogId(), dialog);
        }
    }

    /**
     * Adds or replaces the dialog and moves it to the top.
     */
    public synchronized void putDialog(QBChatDialog dialog) {
        moveToTop(dialog);
    }

    public synchronized boolean hasDialogWithId(String dialogId) {
        return mDialogs.containsKey(dialogId);
    }

    /**
     * Applies a received message to the cached dialog: its body and send time (seconds) become the
     * last message, the unread count goes up by one and the dialog moves to the top. Returns the
     * dialog, or null when no dialog with that id is cached.
     */
    public synchronized QBChatDialog updateDialog(String dialogId, QBChatMessage message) {
        QBChatDialog dialog = mDialogs.get(dialogId);
        if (dialog == null) return null;

        dialog.setLastMessage(message.getBody());
        dialog.setLastMessageDateSent(message.getDateSent());
        Integer unread = dialog.getUnreadMessageCount();
        dialog.setUnreadMessageCount(unread == null ? 1 : unread + 1);

        moveToTop(dialog);
        return dialog;
    }

    private void moveToTop(QBChatDialog dialog) {
        Map<String, QBChatDialog> others = new LinkedHashMap<>(mDialogs);
        others.remove(dialog.getDialogId());
        mDialogs.clear();
        mDialogs.put(dialog.getDialogId(), dialog);
        mDialogs.putAll(others);
    }
}

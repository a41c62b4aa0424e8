/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.stub.QBBackend;

import java.util.ArrayList;

/**
 * Dialog and history requests, made as the signed-in user.
 */
public class QBRestChatService {

    /**
     * The user's dialogs of the type, most recent first; honours limit, skip and
     * gt("unread_messages_count", n).
     */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(final QBDialogType type, final QBRequestGetBuilder builder) {
        return new Performer<>(() -> QBBackend.getDialogs(type, builder));
    }

    public static Performer<QBChatDialog> getChatDialogById(final String dialogId) {
        return new Performer<>(() -> QBBackend.getDialog(dialogId));
    }

    /**
     * Stores the dialog with the user added as occupant; a private dialog of the same two users
     * that already exists is returned instead.
     */
    public static Performer<QBChatDialog> createChatDialog(final QBChatDialog dialog) {
        return new Performer<>(() -> QBBackend.createDialog(dialog));
    }

    /**
     * The dialog's stored messages; sortDesc("date_sent") gives newest first. The returned
     * messages count as read by the user.
     */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(final QBChatDialog dialog, final QBMessageGetBuilder builder) {
        return new Performer<>(() -> QBBackend.getMessages(dialog.getDialogId(), builder));
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat.utils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.Collections;

public class DialogUtils {
    /**
     * An unsaved private dialog with the recipient as its only occupant; the server adds the
     * creator when it is created.
     */
    public static QBChatDialog buildPrivateDialog(int recipientId) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(Collections.singletonList(recipientId));
        return dialog;
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.stub.QBBackend;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat dialog as the server returned it to one user: its name, photo and unread count are that
 * user's view. Only plain data is serialised; the chat service link is transient, so the dialog
 * survives a Gson round trip (the app sends it inside a push).
 */
public class QBChatDialog {
    private String dialogId;
    private String name;
    private String photo;
    private QBDialogType type;
    private ArrayList<Integer> occupants = new ArrayList<>();
    private Integer userId;
    private String lastMessage;
    private long lastMessageDateSent;
    private Integer lastMessageUserId;
    private int unreadMessageCount;
    private long createdAt;
    private long updatedAt;

    private transient QBChatService chatService;

    public QBChatDialog() {
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * Never null; a private dialog is named after the other party.
     */
    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupants;
    }

    public void setOccupantsIds(List<Integer> occupantIds) {
        this.occupants = new ArrayList<>(occupantIds);
    }

    /**
     * The creator's id.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * The occupant who is not the signed-in user (for a dialog built locally with only the
     * recipient, that recipient). Null when there is no such occupant.
     */
    public Integer getRecipientId() {
        Integer me = QBBackend.getCurrentUserIdOrNull();
        for (Integer occupant : occupants) {
            if (!occupant.equals(me)) {
                return occupant;
            }
        }
        return null;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Seconds. */
    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public Integer getLastMessageUserId() {
        return lastMessageUserId;
    }

    public void setLastMessageUserId(Integer lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount != null ? unreadMessageCount : 0;
    }

    public Date getCreatedAt() {
        return new Date(createdAt);
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt.getTime();
    }

    public Date getUpdatedAt() {
        return new Date(updatedAt);
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt.getTime();
    }

    // ---- chat ----

    public void initForChat(QBChatService chatService) {
        this.chatService = chatService;
    }

    private QBChatService chat() {
        return chatService != null ? chatService : QBChatService.getInstance();
    }

    /**
     * Messages of this dialog that reach the signed-in user; the user's own are not handed back.
     * Called on the main thread.
     */
    public void addMessageListener(QBChatDialogMessageListener listener) {
        QBBackend.addDialogListener(dialogId, listener);
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        QBBackend.removeDialogListener(dialogId, listener);
    }

    /**
     * A private dialog needs no joining; there is no join for other dialogs in this stand-in.
     */
    public boolean isJoined() {
        return type == QBDialogType.PRIVATE && chat().isLoggedIn();
    }

    public void leave() {
    }

    /**
     * Sends as the chat user: the server stores it (when saved to history), updates this dialog's
     * last message and the others' unread counts, and hands it to the other occupants. The
     * message gets its sender, dialog and (if unset) date.
     */
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        if (!chat().isLoggedIn()) {
            throw new SmackException.NotConnectedException("Not logged in to chat");
        }
        try {
            QBBackend.sendMessage(dialogId, chat().getUser().getId(), message);
        } catch (QBResponseException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Marks the message as read by the chat user, which lowers that user's unread count.
     */
    public void readMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        if (!chat().isLoggedIn()) {
            throw new SmackException.NotConnectedException("Not logged in to chat");
        }
        String targetDialog = message.getDialogId() != null ? message.getDialogId() : dialogId;
        QBBackend.markRead(targetDialog, message.getId(), chat().getUser().getId());
    }

    @Override
    public String toString() {
        return "QBChatDialog{id=" + dialogId + ", type=" + type + ", occupants=" + occupants
                + ", name=" + name + ", unread=" + unreadMessageCount + "}";
    }
}

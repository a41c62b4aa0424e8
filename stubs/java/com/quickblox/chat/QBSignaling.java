/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat;

/**
 * The call signaling channel with one other user, carried by the chat.
 */
public class QBSignaling {
    private final int mParticipant;

    QBSignaling(int participant) {
        mParticipant = participant;
    }

    /** The other user's id. */
    public int getParticipant() {
        return mParticipant;
    }
}

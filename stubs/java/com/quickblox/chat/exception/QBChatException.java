/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
    public QBChatException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core.exception;

/**
 * A failed request to the (in-process) QuickBlox server.
 */
public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}

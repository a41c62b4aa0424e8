/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.messages;

import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.stub.QBBackend;

/**
 * Push requests; the in-process server records each event for its users (see QBServer.getEvents).
 */
public class QBPushNotifications {
    public static Performer<QBEvent> createEvent(final QBEvent event) {
        return new Performer<>(() -> QBBackend.createEvent(event));
    }
}

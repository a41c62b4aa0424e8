/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core;

import com.quickblox.core.server.Performer;

/**
 * Turns a Performer into the caller's result type (e.g. an Rx Observable).
 */
public interface PerformProcessor<R> {
    <T> R process(Performer<T> performer);
}

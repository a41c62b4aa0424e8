/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core;

/**
 * Upload progress in percent, 0..100. May be called from any thread.
 */
public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}

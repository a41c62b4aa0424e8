/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat.connections.tcp;

/**
 * TCP settings of the chat connection; the in-process chat has no socket, so they are only kept.
 */
public class QBTcpConfigurationBuilder {
    private int mSocketTimeout;

    public QBTcpConfigurationBuilder setSocketTimeout(int socketTimeout) {
        mSocketTimeout = socketTimeout;
        return this;
    }

    public int getSocketTimeout() {
        return mSocketTimeout;
    }
}

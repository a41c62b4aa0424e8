/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.chat.connections.tcp;

/**
 * Makes chat connections from TCP settings; kept by QBChatService (the chat is in-process).
 */
public class QBTcpChatConnectionFabric {
    private final QBTcpConfigurationBuilder mConfiguration;

    public QBTcpChatConnectionFabric(QBTcpConfigurationBuilder configuration) {
        mConfiguration = configuration;
    }

    public QBTcpConfigurationBuilder getConfiguration() {
        return mConfiguration;
    }
}

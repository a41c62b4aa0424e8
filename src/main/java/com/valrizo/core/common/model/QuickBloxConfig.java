/*
 * Immutable settings object: every value is fixed in the constructor and exposed only through
 * getters, so one instance can be handed around freely.
 */
package com.valrizo.core.common.model;

/**
 * Chat connection settings for QuickBlox, read from the bundled qb_config.json.
 */
public class QuickBloxConfig {
    private final int chatPort;
    /**
     * Passed on as given. The class checks neither its range nor its unit, and it does not check
     * that chatPort is a usable port number.
     */
    private final int chatSocketTimeout;
    private final boolean keepAlive;
    private final boolean useTls;
    private final boolean autoJoinEnabled;
    private final boolean autoMarkDelivered;
    private final boolean reconnectionAllowed;
    private final boolean allowListenNetwork;

    /**
     * The parameter order matches the field order. Six of the eight parameters are booleans in a
     * row, so two swapped arguments still compile and quietly change the connection's behaviour.
     */
    public QuickBloxConfig(int chatPort, int chatSocketTimeout, boolean keepAlive, boolean useTls,
                           boolean autoJoinEnabled, boolean autoMarkDelivered, boolean reconnectionAllowed,
                           boolean allowListenNetwork) {
        this.chatPort = chatPort;
        this.chatSocketTimeout = chatSocketTimeout;
        this.keepAlive = keepAlive;
        this.useTls = useTls;
        this.autoJoinEnabled = autoJoinEnabled;
        this.autoMarkDelivered = autoMarkDelivered;
        this.reconnectionAllowed = reconnectionAllowed;
        this.allowListenNetwork = allowListenNetwork;
    }

    public int getChatPort() {
        return chatPort;
    }

    public int getChatSocketTimeout() {
        return chatSocketTimeout;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isUseTls() {
        return useTls;
    }

    public boolean isAutoJoinEnabled() {
        return autoJoinEnabled;
    }

    public boolean isAutoMarkDelivered() {
        return autoMarkDelivered;
    }

    public boolean isReconnectionAllowed() {
        return reconnectionAllowed;
    }

    public boolean isAllowListenNetwork() {
        return allowListenNetwork;
    }
}

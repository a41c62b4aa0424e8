/*
 * Read-only holder of chat connection settings: Gson fills the private fields by reflection from
 * the keys named in @SerializedName, and the class has only getters, so the values stay as parsed
 * for the object's life.
 */
package com.valrizo.core.data.local.json.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson form of the bundled qb_config.json asset. A key missing from the file keeps the Java
 * default (0 / false).
 */
public class JQuickBloxConfig {
    @SerializedName("chat_port")
    @Expose
    private int chatPort;
    @SerializedName("chat_socket_timeout")
    @Expose
    private int chatSocketTimeout;
    @SerializedName("keep_alive")
    @Expose
    private boolean keepAlive;
    @SerializedName("use_tls")
    @Expose
    private boolean useTls;
    @SerializedName("auto_join_enabled")
    @Expose
    private boolean autoJoinEnabled;
    @SerializedName("auto_mark_delivered")
    @Expose
    private boolean autoMarkDelivered;
    @SerializedName("reconnection_allowed")
    @Expose
    private boolean reconnectionAllowed;
    @SerializedName("allow_listen_network")
    @Expose
    private boolean allowListenNetwork;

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

    /**
     * An asset without allow_listen_network reads as false here.
     */
    public boolean isAllowListenNetwork() {
        return allowListenNetwork;
    }
}

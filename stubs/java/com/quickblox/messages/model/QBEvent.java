/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A push notification to some users. The message is either plain text or a data map; the map's
 * values are kept as strings, the form in which a push arrives. Whichever setMessage call comes
 * last wins.
 */
public class QBEvent {
    private Integer id;
    private QBPushType pushType;
    private QBNotificationType notificationType;
    private QBEnvironment environment;
    private String message;
    private Map<String, String> data = new LinkedHashMap<>();
    private StringifyArrayList<Integer> userIds = new StringifyArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public QBPushType getPushType() {
        return pushType;
    }

    public void setPushType(QBPushType pushType) {
        this.pushType = pushType;
    }

    public QBNotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    /**
     * A text push: its data is just {"message": text}.
     */
    public void setMessage(String message) {
        this.message = message;
        this.data = new LinkedHashMap<>();
        this.data.put("message", message);
    }

    /**
     * A data push: every value is stored as its string form; "message" is the text.
     */
    public void setMessage(Map<String, Object> payload) {
        this.data = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : payload.entrySet()) {
            this.data.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        this.message = this.data.get("message");
    }

    public String getMessage() {
        return message;
    }

    /**
     * The push's data, as the receiving device gets it.
     */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        return "QBEvent{id=" + id + ", userIds=" + userIds + ", data=" + data + "}";
    }
}

/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.messages.services.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives pushes. A push arrives as a start intent whose extras are its data (all strings; the
 * "from" extra is the sender); the service hands it to sendPushMessage(data, from, message), where
 * message is the data's "message"; a push that carries no data comes as null data and message.
 * QBServer.buildPushIntent makes such an intent from an event. Each push is also announced inside
 * the app as the local broadcast "new-push-event" with its "message", which the app's screens
 * listen for.
 */
public class QBFcmPushListenerService extends Service {
    public static final String EXTRA_FROM = "from";
    public static final String KEY_MESSAGE = "message";
    public static final String ACTION_NEW_PUSH_EVENT = "new-push-event";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!EXTRA_FROM.equals(key)) {
                    Object value = extras.get(key);
                    data.put(key, value == null ? null : String.valueOf(value));
                }
            }
            sendPushMessage(data.isEmpty() ? null : data, extras.getString(EXTRA_FROM), data.get(KEY_MESSAGE));
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(ACTION_NEW_PUSH_EVENT).putExtra(KEY_MESSAGE, data.get(KEY_MESSAGE)));
        }
        return START_NOT_STICKY;
    }

    /**
     * Called for every push; subclasses show or act on it.
     */
    protected void sendPushMessage(Map data, String from, String message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

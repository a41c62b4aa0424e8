/*
 * Tracks the single active call session and opens the call screen for an incoming one. As a
 * library session callback it stores the first new session while none is held, and clears the slot
 * when that same session closes. Other code reads or replaces the session through the getter and
 * setter, and one instance is shared through injection.
 */
package com.valrizo.core.feature.call.utils;

import android.content.Context;

import com.valrizo.core.feature.call.CallActivity;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class WebRTCSessionManager extends QBRTCClientSessionCallbacksImpl {

    private Context context;
    private QBRTCSession mCurrentSession;

    @Inject
    WebRTCSessionManager(Context context) {
        // Keeps the application context, so the long-lived instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public QBRTCSession getCurrentSession() {
        return mCurrentSession;
    }

    public void setCurrentSession(QBRTCSession currentSession) {
        this.mCurrentSession = currentSession;
    }

    @Override
    public void onReceiveNewSession(QBRTCSession session) {
        Timber.d("Web RTC receive new session");
        // A session arriving while another is held is ignored here, so only one call screen is
        // started.
        if (getCurrentSession() == null) {
            setCurrentSession(session);
            CallActivity.start(context);
        }
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        Timber.d("Web RTC close session");
        // Only the held session clears the slot; closing any other session leaves it as it was.
        if (session.equals(getCurrentSession())) {
            setCurrentSession(null);
        }
    }
}

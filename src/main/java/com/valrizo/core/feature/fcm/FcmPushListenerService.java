/*
 * Handles QuickBlox FCM pushes after the base service has processed them. A payload with a
 * conference key starts CallService for the cached user. A payload with a sender key posts a chat
 * notification opening ChatActivity, except when ChatActivity is in the foreground and the sender
 * is its current recipient. A push without data is only logged. Dependencies are injected in
 * onCreate, so they are present before any push arrives.
 */
package com.valrizo.core.feature.fcm;

import android.content.Context;

import com.valrizo.core.CoreApp;
import com.valrizo.core.R;
import com.valrizo.core.common.utils.ActivityLifecycle;
import com.valrizo.core.common.utils.NotificationUtils;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.feature.call.CallActivity;
import com.valrizo.core.feature.call.CallService;
import com.valrizo.core.feature.chat.ChatActivity;
import com.quickblox.messages.services.fcm.QBFcmPushListenerService;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class FcmPushListenerService extends QBFcmPushListenerService {
    private static final int CHAT_NOTIFICATION_ID = 1;
    private static final int CALL_NOTIFICATION_ID = 2;

    @Inject
    Context mContext;

    @Inject
    QBRepository mQBRepository;

    @Override
    public void onCreate() {
        // Injection runs after super.onCreate; until it does, mContext and mQBRepository are null.
        super.onCreate();
        ((CoreApp) getApplication()).getCoreComponent().inject(this);
    }

    @Override
    protected void sendPushMessage(Map data, String from, String message) {
        // The base class handles the push first; routing here adds to it.
        super.sendPushMessage(data, from, message);

        Timber.v("Data: %s", data);
        Timber.v("From: %s", from);
        Timber.v("Message: %s", message);

        if (data != null) {
            HashMap<String, String> fcmData = getFcmData(data);
            // Conference is tested first, so a payload carrying both keys is treated as a call.
            if (fcmData.containsKey(FcmConstants.DATA_CONFERENCE_TYPE)) {
                Timber.i("Start call service: %s", message);

                // blockingGet waits on the current thread until the repository yields the cached
                // user.
                QBUser user = mQBRepository.getCachedUser().blockingGet();
                CallService.start(mContext, user);
            } else if (fcmData.containsKey(FcmConstants.DATA_SENDER)) {
                // While the app is in the background, every chat push is shown.
                if (ActivityLifecycle.getInstance().isBackground()) {
                    showChatNotification(fcmData);
                } else if (ActivityLifecycle.getInstance().getCurrentActivityName().equals(ChatActivity.class.getSimpleName())) {
                    String senderId = fcmData.get(FcmConstants.DATA_SENDER);
                    int recipientId = mQBRepository.getRecipient().blockingGet();
                    // A push from the person whose chat is open is not shown; e.g. sender "42"
                    // with recipient 42 is dropped. A missing sender is dropped too.
                    if (senderId != null && Integer.valueOf(senderId) != recipientId) {
                        showChatNotification(fcmData);
                    }
                } else {
                    showChatNotification(fcmData);
                }
            }
        } else {
            showNotification(message);
        }
    }

    /**
     * Only logs; no notification is posted for data-less pushes.
     */
    void showNotification(String message) {
        Timber.i("Show notification: %s", message);
    }

    void showChatNotification(HashMap<String, String> data) {
        Timber.i("Show chat notification: %s", data);
        NotificationUtils.showNotification(this, ChatActivity.class, mContext.getString(R.string.notification_title), data, R.mipmap.ic_launcher, CHAT_NOTIFICATION_ID);
    }

    void showCallNotification(HashMap<String, String> data) {
        Timber.i("Show call notification: %s", data);
        NotificationUtils.showNotification(this, CallActivity.class, mContext.getString(R.string.notification_title), data, R.mipmap.ic_launcher, CALL_NOTIFICATION_ID);
    }

    /**
     * Copies every entry into a new HashMap, the type that showChatNotification and
     * showCallNotification take.
     */
    private HashMap<String, String> getFcmData(Map<String, String> data) {
        HashMap<String, String> fcmData = new HashMap<>();
        for (Map.Entry<String, String> mapEntry : data.entrySet()) {
            fcmData.put(mapEntry.getKey(), mapEntry.getValue());
        }

        return fcmData;
    }
}

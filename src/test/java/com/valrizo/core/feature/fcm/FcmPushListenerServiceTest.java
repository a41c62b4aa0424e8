/*
 * Feeds chat pushes straight into one FcmPushListenerService created before each test, calling
 * onStartCommand with an increasing start id, and checks what the service posts to the
 * NotificationManager. chatPush builds the intent QBServer would deliver for a patient's message
 * to user 5001, carrying the text, the sender and the private dialog id. receive delivers that
 * intent and runs the looper for 100 ms. The tests expect one notification whose tap opens
 * ChatActivity with the push data, none while the sender's chat is open, and only a log line for a
 * push without data.
 */
package com.valrizo.core.feature.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.services.fcm.QBFcmPushListenerService;
import com.quickblox.stub.QBServer;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.host.AppScenario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Pushes as they reach the app's push service, one service instance run as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushListenerServiceTest extends AppScenario {
    private FcmPushListenerService mService;
    private NotificationManager mNotifications;
    /**
     * Incremented before each onStartCommand call, so every delivery gets a fresh start id.
     */
    private int mStartId;

    @Before
    public void createService() {
        mService = Robolectric.setupService(FcmPushListenerService.class);
        mNotifications = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aMessagePushNotifiesUnlessItsSendersChatIsOpen() {
        // A push from 6011 posts one notification whose tap intent targets ChatActivity, with
        // "sender" stored as the id's string form. With 6011's chat open, a second push from 6011
        // posts nothing, while a push from 6012 still notifies. No service is started along the
        // way.
        signIn();
        QBServer.sendMessage(6011, 5001, "Hello doctor");
        receive(chatPush(6011, "Hello doctor"));
        assertEquals(1, shadowOf(mNotifications).size());
        Notification shown = shadowOf(mNotifications).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("6011", ((Map<?, ?>) tap.getSerializableExtra(FcmConstants.EXTRA_FCM_DATA)).get("sender"));
        // Cleared so the later counts measure only the pushes that follow.
        mNotifications.cancelAll();

        host.click("item_message");
        assertTrue(host.runUntil(() -> host.texts().contains("Minh Pham"), 10000));
        tapRow("recycler_chat_dialog", "Minh Pham");
        assertTrue(host.runUntil(() -> host.current() instanceof ChatActivity
                && host.texts().contains("Hello doctor"), 10000));
        host.run(300);
        receive(chatPush(6011, "Are you there?"));
        assertEquals(0, shadowOf(mNotifications).size());
        QBServer.sendMessage(6012, 5001, "Good evening");
        receive(chatPush(6012, "Good evening"));
        assertEquals(1, shadowOf(mNotifications).size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aPushWithoutDataIsOnlyLogged() {
        // The intent carries only the from extra and no data. Nothing is shown or started, but a
        // log line beginning "Show notification" is still written under the service's tag.
        receive(new Intent(mService, FcmPushListenerService.class)
                .putExtra(QBFcmPushListenerService.EXTRA_FROM, "quickblox"));
        assertEquals(0, shadowOf(mNotifications).size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FcmPushListenerService")) {
            // The |= keeps the flag true once any entry matches.
            logged |= item.msg.startsWith("Show notification");
        }
        assertTrue(logged);
    }

    /** A patient's chat push, as the patient's app sends it. */
    private Intent chatPush(int senderId, String text) {
        QBEvent event = new QBEvent();
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("message", text);
        payload.put("sender", senderId);
        // The dialog id comes from QBServer's existing private dialog, so a sendMessage between
        // the two users must come first.
        payload.put("dialog_id", QBServer.findPrivateDialog(senderId, 5001).getDialogId());
        event.setMessage(payload);
        event.setUserIds(new StringifyArrayList<>(Collections.singletonList(5001)));
        return QBServer.buildPushIntent(mService, FcmPushListenerService.class, event);
    }

    private void receive(Intent push) {
        mService.onStartCommand(push, 0, ++mStartId);
        host.run(100);
    }

    private void tapRow(String listId, String text) {
        RecyclerView list = (RecyclerView) host.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /**
     * Searches depth-first and matches a TextView's whole text, not a substring.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

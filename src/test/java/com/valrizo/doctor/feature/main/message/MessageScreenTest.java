/*
 * Covers the chat dialog list on the messages screen, with messages sent through QBServer to user
 * 5001. The first test filters by name and checks that a dialog outside the doctor's patients only
 * raises the cannot-chat alert. It then opens a patient's dialog in ChatActivity with that
 * patient's id as the recipient extra. The second test follows the unread counts as messages
 * arrive, then checks read marks made directly on QBBackend, pull to refresh, a push payload and a
 * message handed straight to the view model. It ends with a refresh that fails after the server is
 * reset.
 */
package com.valrizo.doctor.feature.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.stub.QBBackend;
import com.quickblox.stub.QBServer;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.doctor.R;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MessageScreenTest extends AppScenario {

    @Test
    public void dialogListFiltersByNameAndOpensTheChatOfTheTappedDialog() {
        // Messages are sent before sign-in so the dialogs already exist when the list first loads.
        QBServer.sendMessage(6011, 5001, "Hello doctor");
        QBServer.sendMessage(6012, 5001, "Good morning");
        QBServer.sendMessage(64965728, 5001, "Is the clinic open?");
        signIn();
        host.click("item_message");
        // The wait needs both a name and a last message, so the rows are filled in and not only
        // created.
        assertTrue(host.runUntil(() -> host.texts().contains("Minh Pham") && host.texts().contains("Good morning"), 5000));

        // Only the doctor's patients can be chatted with.
        host.type("edit_search", "alice");
        assertTrue(host.runUntil(() -> !host.texts().contains("Minh Pham"), 5000));
        // The only row left after the alice filter opens no chat: the alert appears and
        // MainActivity stays current.
        row(0).performClick();
        assertTrue(host.runUntil(() -> host.texts().contains(host.current().getString(R.string.title_alert_cannot_chat)), 5000));
        assertTrue(host.current() instanceof MainActivity);
        ShadowDialog.getLatestDialog().dismiss();

        host.type("edit_search", "hoa");
        assertTrue(host.runUntil(() -> !host.texts().contains("Minh Pham"), 5000));
        assertTrue(host.texts().contains("Hoa Le"));

        row(0).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof ChatActivity
                && host.texts().contains("Good morning"), 5000));
        // The tapped Hoa Le dialog opens with recipient 6012, the sender of Good morning, and
        // shows none of 6011's messages.
        assertEquals(6012, host.current().getIntent().getIntExtra(ChatActivity.EXTRA_CHAT_RECIPIENT_ID, 0));
        assertFalse(host.texts().contains("Hello doctor"));
    }

    @Test
    public void arrivingMessagesUpdateTheListAndPullToRefreshReloadsIt() throws Exception {
        QBServer.sendMessage(6011, 5001, "Hello doctor");
        signIn();
        host.click("item_message");
        assertTrue(host.runUntil(() -> host.texts().contains("Hello doctor"), 5000));

        QBServer.sendMessage(6013, 5001, "Are you free?");
        assertTrue(host.runUntil(() -> host.texts().contains("Nam Vo"), 5000));
        QBServer.sendMessage(6011, 5001, "Second question");
        // A second message from 6011 updates that row's last text and puts the count 2 among the
        // texts.
        assertTrue(host.runUntil(() -> host.texts().contains("Second question") && host.texts().contains("2"), 5000));

        // Minh Pham's messages are read on another device; only a reload shows it.
        String dialogId = QBServer.findPrivateDialog(5001, 6011).getDialogId();
        for (QBChatMessage message : QBServer.getMessages(dialogId)) {
            QBBackend.markRead(dialogId, message.getId(), 5001);
        }
        // 300 ms gives any change time to show before the test checks that the count is still 2.
        host.run(300);
        assertTrue(host.texts().contains("2"));
        host.pull("swipe_refresh_chat_dialog");
        assertTrue(host.runUntil(() -> !host.texts().contains("2") && host.texts().contains("Second question"), 5000));
        // The refresh indicator must have stopped once the reload finished.
        assertFalse(((SwipeRefreshLayout) host.find("swipe_refresh_chat_dialog")).isRefreshing());

        // A push reloads the list as well.
        QBServer.sendMessage(6011, 5001, "Third question");
        // A new message after the reload counts as 1 unread.
        assertTrue(host.runUntil(() -> host.texts().contains("Third question") && host.texts().contains("1"), 5000));
        // Both dialogs are marked read, so only a reload can drop the 1 that the push below must
        // clear.
        for (String id : new String[] {dialogId, QBServer.findPrivateDialog(5001, 6013).getDialogId()}) {
            for (QBChatMessage message : QBServer.getMessages(id)) {
                QBBackend.markRead(id, message.getId(), 5001);
            }
        }
        // The payload has only a message field, holding the sender name and the text.
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("message", "Minh Pham: Third question");
        host.push(5001, payload);
        assertTrue(host.runUntil(() -> !host.texts().contains("1"), 5000));

        // Only markable messages with a body change the list.
        QBChatMessage notice = new QBChatMessage();
        notice.setBody("typing");
        // The message goes straight to the view model's receiver for Minh Pham's dialog; 300 ms
        // later its body must not be shown.
        viewModel().receiveGlobalMessage(dialogId, notice);
        host.run(300);
        assertFalse(host.texts().contains("typing"));

        // The chat session is gone (the server was reset): the reload fails with its message.
        QBServer.reset();
        host.pull("swipe_refresh_chat_dialog");
        // The reset server refuses the reload with its token message as a toast, while the loaded
        // rows stay.
        assertTrue(host.runUntil(() -> host.texts().contains("toast: Token is required: sign in first"), 5000));
        assertTrue(host.texts().contains("Third question"));
    }

    /**
     * The view model comes from the fragment in layout_container, so it is the instance the screen
     * itself uses.
     */
    private MessageViewModel viewModel() {
        Fragment fragment = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);
        return ViewModelProviders.of(fragment).get(MessageViewModel.class);
    }

    private View row(int position) {
        // Children are the rows on screen, so the position counts from the first visible row, not
        // from the adapter start.
        return ((ViewGroup) host.find("recycler_chat_dialog")).getChildAt(position);
    }
}

/*
 * Drives the chat screen end to end through the app's UI host, with QBServer seeded with messages
 * between the user ids DOCTOR and PATIENT. It covers opening a dialog from the messages tab,
 * paging back through history, sending text, uploading picked images, receiving live messages and
 * connection events, and opening dialogs from chat pushes. Most tests start with
 * openChatFromMessagesTab; adapter, rcc and viewModel then reach into the open ChatActivity.
 * mainThreadKeepsUp swaps the LiveData task executor so background posts block until the main
 * thread runs them, and the @After hook puts the default back so one test's setting never reaches
 * the next.
 */
package com.valrizo.core.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.stub.QBServer;
import com.valrizo.core.R;
import com.valrizo.core.feature.image.ShowImageActivity;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.host.AppScenario;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * host and signIn come from AppScenario. Waits go through host.runUntil or host.run, which give
 * the looper the chance to run posted work, rather than through plain sleeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest extends AppScenario {
    /**
     * These are the QBServer user ids of the private dialog under test. Messages seeded with
     * sendMessage(PATIENT, DOCTOR, ...) are the ones the opened chat then shows.
     */
    private static final int DOCTOR = 5001;
    private static final int PATIENT = 6011;

    /**
     * 250 seeded messages come back in pages of 100, 100 and 50. The first page holds m150..m249,
     * newest last, so index 99 is m249. Each scroll to position 0 shows the oldest row, which asks
     * for the next older page. The item count climbs 100, 200, 250, and the oldest body ends as
     * m0.
     */
    @Test
    public void openingFromTheMessagesTabShowsTheNameAndHistoryAndScrollingBackLoadsOlder() {
        // Bodies m0..m249 are seeded oldest first, so a body's number is its place in time.
        for (int i = 0; i < 250; i++) {
            QBServer.sendMessage(PATIENT, DOCTOR, "m" + i);
        }
        ChatActivity chat = openChatFromMessagesTab();
        ChatAdapter adapter = adapter(chat);
        assertTrue(host.texts().contains("Minh Pham"));
        assertEquals(100, adapter.getItemCount());
        assertEquals("m249", adapter.getList().get(99).getBody());
        assertTrue(host.texts().contains("m249"));
        // The header for position 0 is created and bound by hand. The messages were just sent, so
        // the header reads today's date in the default medium format.
        ChatAdapter.HeaderViewHolder header = adapter.onCreateHeaderViewHolder(rcc(chat));
        adapter.onBindHeaderViewHolder(header, 0);
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), header.dateText.getText().toString());

        // Each older page is the next 100.
        rcc(chat).scrollToPosition(0);
        // The second page is first awaited as any growth past 100, then required to be exactly
        // 200. A doubled request or a short page would fail here.
        assertTrue(host.runUntil(() -> adapter.getItemCount() > 100, 10000));
        assertEquals(200, adapter.getItemCount());
        // Scrolling to 0 again shows the new oldest row and asks for the last 50, after which the
        // list holds all 250 with m0 first.
        rcc(chat).scrollToPosition(0);
        assertTrue(host.runUntil(() -> adapter.getItemCount() == 250, 10000));
        assertEquals("m0", adapter.getList().get(0).getBody());
    }

    /**
     * A blank input sends nothing. A real text appears in the list, empties the input, is stored
     * as the dialog's second message and raises exactly one push event for PATIENT carrying that
     * text. Going back, the messages tab shows the new text as the dialog's last message in place
     * of the greeting.
     */
    @Test
    public void sendingTextShowsItClearsTheInputAndUpdatesTheMessagesTab() {
        QBServer.sendMessage(PATIENT, DOCTOR, "Good morning doctor");
        ChatActivity chat = openChatFromMessagesTab();
        String dialogId = viewModel(chat).getChatDialog().getDialogId();

        // The input holds only whitespace, so the dialog on QBServer keeps just the seeded
        // message.
        host.type("edit_chat_message", "   ");
        host.click("button_chat_send");
        assertEquals(1, QBServer.getMessages(dialogId).size());

        host.type("edit_chat_message", "Take the pills twice a day");
        host.click("button_chat_send");
        // The row and the emptied input are awaited together, since both follow the send
        // asynchronously.
        assertTrue(host.runUntil(() -> host.texts().contains("Take the pills twice a day")
                && ((TextView) host.find("edit_chat_message")).getText().length() == 0, 10000));
        assertEquals(2, QBServer.getMessages(dialogId).size());
        assertTrue(host.runUntil(() -> QBServer.getEvents(PATIENT).size() == 1, 5000));
        assertEquals("Take the pills twice a day", QBServer.getEvents(PATIENT).get(0).getMessage());

        host.click("image_toolbar_back");
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity
                && host.texts().contains("Take the pills twice a day"), 10000));
        // The tab row shows only the last message, so the earlier greeting is no longer on screen.
        assertFalse(host.texts().contains("Good morning doctor"));
    }

    /**
     * Five images are picked against a limit of four. A toast names the limit, only four upload,
     * and the status line steps through "Uploading n/4 (p%)" and then hides. The list ends with
     * the seeded text plus four image messages. Tapping the first visible image row opens
     * ShowImageActivity with that message's attachment URL, which must be one of the uploaded
     * URLs, and the viewer's progress bar then hides.
     */
    @Test
    public void pickedImagesUploadWithProgressShowInTheListAndOpenInTheViewer() throws Exception {
        QBServer.sendMessage(PATIENT, DOCTOR, "Here is my scan");
        ChatActivity chat = openChatFromMessagesTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        List<String> statuses = new ArrayList<>();
        TextView status = (TextView) host.find("text_uploading_status");
        // Records every status text, prefixed "hidden: " when it was set while the view was not
        // visible. This lets the asserts require progress texts that were actually shown, not ones
        // written to a hidden view.
        status.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                statuses.add((status.getVisibility() == View.VISIBLE ? "" : "hidden: ") + s);
            }
        });
        // LiveData.postValue keeps only the latest pending value. Blocking each background post
        // until the main thread has run it means no intermediate progress text is merged away
        // before the watcher sees it.
        mainThreadKeepsUp(true);

        host.click("button_chat_attachment");
        host.pick("red", "green", "blue", "yellow", "cyan");

        // The count of 5 is the seeded text plus four image messages, and a GONE status marks the
        // end of the batch.
        assertTrue(host.runUntil(() -> adapter(chat).getItemCount() == 5
                && host.find("text_uploading_status").getVisibility() == View.GONE, 10000));
        // The fifth pick is refused with the max-attachments toast formatted with 4.
        assertTrue(host.texts().contains("toast: " + chat.getString(R.string.msg_max_upload_attachments, 4)));
        // Both the first step at 0% and the last step at 100% must have been set while the status
        // view was visible; the failure message lists every recorded status.
        assertTrue(statuses.toString(), statuses.contains("Uploading 1/4 (0%)"));
        assertTrue(statuses.toString(), statuses.contains("Uploading 4/4 (100%)"));
        // urlsOf keeps only messages with attachments, so this list holds one URL per uploaded
        // image.
        List<String> uploaded = urlsOf(QBServer.getMessages(viewModel(chat).getChatDialog().getDialogId()));
        assertEquals(4, uploaded.size());

        // Walks only the rows currently laid out and takes the first one whose attachment image is
        // visible. The row's adapter position gives its message, and so the URL the viewer must
        // receive.
        for (int i = 0; i < rcc(chat).getChildCount(); i++) {
            View row = rcc(chat).getChildAt(i);
            View image = row.findViewById(R.id.image_chat_attachment);
            if (image.getVisibility() == View.VISIBLE) {
                String url = adapter(chat).getList().get(rcc(chat).getChildAdapterPosition(row))
                        .getAttachments().iterator().next().getUrl();
                image.performClick();
                assertTrue(host.runUntil(() -> host.current() instanceof ShowImageActivity, 5000));
                // The viewer receives the URL as the "url" intent extra.
                assertEquals(url, host.current().getIntent().getStringExtra("url"));
                assertTrue(uploaded.contains(url));
                break;
            }
        }
        // This wait also fails the test if no row had a visible image, because the viewer would
        // then never have been opened.
        assertTrue(host.runUntil(() -> host.current() instanceof ShowImageActivity
                && host.find("progress_bar_show_image").getVisibility() == View.GONE, 5000));
    }

    /**
     * A message that arrives while the chat is open is appended live. Connection callbacks are
     * made off the main thread: closing on error shows the connection error text, and
     * QBServer.dropConnection(10) shows a reconnect alert for 10 and later for 5. After a
     * reconnectingIn(7) call, the alert for 5 must go away. Going back then shows the new message
     * in the messages tab.
     */
    @Test
    public void aPatientMessageWhileOpenAppearsAndConnectionStatesShowThenBackUpdatesTheTab() {
        QBServer.sendMessage(PATIENT, DOCTOR, "Hello");
        ChatActivity chat = openChatFromMessagesTab();
        QBServer.sendMessage(PATIENT, DOCTOR, "I feel better today");
        assertTrue(host.runUntil(() -> host.texts().contains("I feel better today"), 5000));
        // Exactly 2 items means the live message was added once, not twice.
        assertEquals(2, adapter(chat).getItemCount());

        // The connection's listeners are called on its own thread.
        ChatViewModel viewModel = viewModel(chat);
        // The call runs on another thread and is joined. The view model must therefore hand the
        // state to the UI itself for the error text to appear.
        onConnectionThread(() -> viewModel.connectionClosedOnError(new Exception("socket closed")));
        assertTrue(host.runUntil(() -> host.texts().contains(chat.getString(R.string.msg_err_connection_error)), 5000));
        QBServer.dropConnection(10);
        assertTrue(host.runUntil(() -> host.texts().contains(chat.getString(R.string.msg_err_reconnect_alert, "10")), 5000));
        assertTrue(host.runUntil(() -> host.texts().contains(chat.getString(R.string.msg_err_reconnect_alert, "5")), 8000));
        onConnectionThread(() -> viewModel.reconnectingIn(7));
        assertTrue(host.runUntil(() -> !host.texts().contains(chat.getString(R.string.msg_err_reconnect_alert, "5")), 8000));

        host.back();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity
                && host.texts().contains("I feel better today"), 10000));
    }

    /**
     * A chat push for the signed-in doctor posts notification 1 with the message as its content
     * text. Tapping it opens ChatActivity on the private dialog between DOCTOR and PATIENT,
     * showing the patient's name and the message.
     */
    @Test
    public void aChatPushTappedInTheNotificationOpensThatDialog() throws Exception {
        signIn();
        QBServer.sendMessage(PATIENT, DOCTOR, "Are you there?");
        // The message exists on QBServer, and the looper has run for 500 ms, before the push that
        // refers to it arrives.
        host.run(500);
        host.pushChat(DOCTOR, PATIENT, "Are you there?");

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Are you there?", shadowOf(notification).getContentText().toString());
        host.tapNotification();
        assertTrue(host.runUntil(() -> host.texts().contains("Minh Pham") && host.texts().contains("Are you there?"), 10000));
        assertEquals(QBServer.findPrivateDialog(DOCTOR, PATIENT).getDialogId(),
                viewModel((ChatActivity) host.current()).getChatDialog().getDialogId());
    }

    /**
     * With the chat connection logged out, tapping the push still opens the dialog and shows the
     * message. The chat service ends logged in, so the open path logs in before loading.
     */
    @Test
    public void aPushWhileLoggedOutOfChatLogsInFirst() throws Exception {
        signIn();
        QBServer.sendMessage(PATIENT, DOCTOR, "Are you there?");
        QBChatService.getInstance().logout(null);
        host.pushChat(DOCTOR, PATIENT, "Are you there?");
        host.tapNotification();
        assertTrue(host.runUntil(() -> host.texts().contains("Are you there?"), 10000));
        assertTrue(QBChatService.getInstance().isLoggedIn());
    }

    /**
     * A push payload naming a GROUP dialog closes the chat, with the unsupported-type toast
     * followed by the type name. A payload holding only an unknown dialog_id cannot build a
     * dialog, so that chat is destroyed, MainActivity comes to the front and the build-error toast
     * shows.
     */
    @Test
    public void aGroupDialogIsRefusedAndAnUnknownDialogLeadsBackToTheApp() {
        signIn();
        QBChatDialog group = new QBChatDialog();
        group.setDialogId("group-1");
        group.setType(QBDialogType.GROUP);
        HashMap<String, String> data = new HashMap<>();
        data.put("dialog", new Gson().toJson(group));
        ChatActivity chat = (ChatActivity) host.start(pushChatIntent(data), -1);
        assertTrue(host.runUntil(() -> chat.isFinishing() || chat.isDestroyed(), 5000));
        assertTrue(host.texts().contains("toast: " + chat.getString(R.string.msg_err_chat_unsupported_type) + " GROUP"));

        // These are the two payload shapes used: "dialog" holds a Gson-serialized QBChatDialog,
        // while "dialog_id" holds only an id.
        data.clear();
        data.put("dialog_id", "no-such-dialog");
        ChatActivity unknown = (ChatActivity) host.start(pushChatIntent(data), -1);
        assertTrue(host.runUntil(() -> unknown.isDestroyed() && host.current() instanceof MainActivity, 10000));
        assertTrue(host.texts().contains("toast: " + chat.getString(R.string.msg_err_build_chat_dialog)));
    }

    /**
     * Three failure paths are checked. Uploading a file that does not exist ends the batch with
     * nothing left uploading and the status hidden, and a later pick still uploads. A send while
     * logged out of chat shows the send-error toast and leaves the text in the input. A send in a
     * dialog switched to GROUP shows the still-joining toast, and the status line stays GONE.
     */
    @Test
    public void aFailedSendShowsItsMessageAndStillJoiningStartsNoUpload() throws Exception {
        QBServer.sendMessage(PATIENT, DOCTOR, "Hello");
        ChatActivity chat = openChatFromMessagesTab();
        // A file gone before its upload fails alone; the batch still ends and the next one runs.
        viewModel(chat).uploadFiles(java.util.Collections.singletonList(new java.io.File(chat.getCacheDir(), "gone.png")));
        assertTrue(host.runUntil(() -> !viewModel(chat).isUploadingAttachments()
                && host.find("text_uploading_status").getVisibility() == View.GONE, 5000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        host.click("button_chat_attachment");
        host.pick("red");
        // The count of 2 is the seeded text plus the one uploaded image, so the failed batch did
        // not block this one.
        assertTrue(host.runUntil(() -> adapter(chat).getItemCount() == 2, 5000));

        QBChatService.getInstance().logout(null);
        host.type("edit_chat_message", "Are you there?");
        host.click("button_chat_send");
        assertTrue(host.runUntil(() -> host.texts().contains("toast: " + chat.getString(R.string.msg_err_send_message)), 5000));
        // The typed text stays in the input after the failed send.
        assertEquals("Are you there?", ((TextView) host.find("edit_chat_message")).getText().toString());

        // Changing the type on the view model's own dialog object makes the next send take the
        // group path. sendChatMessage is called directly with a null second argument.
        viewModel(chat).getChatDialog().setType(QBDialogType.GROUP);
        viewModel(chat).sendChatMessage("Later", null);
        assertTrue(host.runUntil(() -> host.texts().contains("toast: " + chat.getString(R.string.msg_err_still_joining)), 5000));
        assertEquals(View.GONE, host.find("text_uploading_status").getVisibility());
    }

    /**
     * Runs even when a test fails, so a delegate set by mainThreadKeepsUp(true) never carries over
     * to the next test.
     */
    @After
    public void restoreLiveDataPosts() {
        mainThreadKeepsUp(false);
    }

    // ---------------------------------------------------------------- helpers

    private ChatActivity openChatFromMessagesTab() {
        // Signs in, opens the messages tab and waits for the dialog list to show the patient's
        // name. It then taps the first row and waits until ChatActivity is in front with at least
        // one message bound. Finally it runs the looper another 300 ms before returning the
        // activity.
        signIn();
        host.click("item_message");
        assertTrue(host.runUntil(() -> host.texts().contains("Minh Pham"), 10000));
        ((RecyclerView) host.find("recycler_chat_dialog")).getChildAt(0).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof ChatActivity
                && adapter((ChatActivity) host.current()).getItemCount() > 0, 10000));
        host.run(300);
        return (ChatActivity) host.current();
    }

    /**
     * Each LiveData post from a background thread waits until the main thread has run it, as a
     * device's main thread keeps up with a network upload (the stand-in's uploads are instant).
     */
    private static void mainThreadKeepsUp(boolean on) {
        // Passing null restores the default executor. Otherwise the delegate starts a new thread
        // for each disk task and treats the main looper's thread as the main thread.
        ArchTaskExecutor.getInstance().setDelegate(!on ? null : new TaskExecutor() {
            final Handler mMain = new Handler(Looper.getMainLooper());

            @Override public void executeOnDiskIO(Runnable runnable) {
                new Thread(runnable).start();
            }

            @Override public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }

            // Posts the work to the main looper, and from any other thread waits up to 5 s for it
            // to run. On the main thread it must not wait: the posted runnable can only run after
            // this call returns, so the latch could never count down. The 5 s cap keeps a stalled
            // looper from hanging the test, and the post still runs later.
            @Override public void postToMainThread(Runnable runnable) {
                CountDownLatch done = new CountDownLatch(1);
                mMain.post(() -> {
                    runnable.run();
                    done.countDown();
                });
                try {
                    if (!isMainThread()) done.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller's thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    /** Runs the call on another thread, as the chat connection calls its listeners, and waits. */
    private static void onConnectionThread(Runnable call) {
        // The call runs on a fresh thread, as the chat connection's listeners do. join makes it
        // finish before the test checks the screen.
        Thread thread = new Thread(call);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The intent a chat notification carries (see NotificationUtils). */
    private static Intent pushChatIntent(Map<String, String> data) {
        // The map is copied into a HashMap so the extra goes through the Serializable overload
        // under the "fcm_data" key.
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("fcm_data", new HashMap<>(data));
    }

    /**
     * Takes the first attachment's URL from each message that has any and skips text-only
     * messages, so the list size counts uploaded images.
     */
    private static List<String> urlsOf(List<QBChatMessage> messages) {
        List<String> urls = new ArrayList<>();
        for (QBChatMessage message : messages) {
            if (!message.getAttachments().isEmpty()) urls.add(message.getAttachments().iterator().next().getUrl());
        }
        return urls;
    }

    /**
     * adapter and viewModel both go through this list view or the activity's ViewModelProviders
     * scope, so they return the same instances the screen itself uses.
     */
    private static RecyclerView rcc(ChatActivity chat) {
        return chat.findViewById(R.id.rccChatMessage);
    }

    private static ChatAdapter adapter(ChatActivity chat) {
        return (ChatAdapter) rcc(chat).getAdapter();
    }

    private static ChatViewModel viewModel(ChatActivity chat) {
        return ViewModelProviders.of(chat).get(ChatViewModel.class);
    }
}

/*
 * Walks the contact detail screen against QBServer. It opens the first contact row, reads the
 * header and history, goes to chat and back, and places a call that QBServer accepts. It then
 * reopens the contact and counts one more history row. A second test hands an unknown contact
 * straight to the main navigator, reached by reflection, and checks that the error toast, the chat
 * alert and the call error dialog appear while no call reaches the server.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.quickblox.stub.QBServer;
import com.valrizo.core.feature.call.CallActivity;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.model.Contact;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The contact detail: tapping a contact row shows the patient and their chat and call history,
 * and its chat and call buttons reach that patient; a call the patient answered joins that history.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailFlowTest extends AppScenario {

    @Test
    public void tappingAContactShowsItsHistoryThenChatsWithAndCallsThePatient() {
        // The call step later needs camera and audio recording, so both permissions are granted
        // before the app starts.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        signIn();
        host.click("item_contact");
        assertTrue(host.runUntil(() -> host.texts().contains("Minh Pham"), 10000));
        ((RecyclerView) host.find("recycler_contact")).getChildAt(0).performClick();
        // The history row's date shows that the detail has loaded; the header texts are only
        // checked after it.
        assertTrue(host.runUntil(() -> host.texts().contains("09:00 - 01/03/2024"), 10000));
        assertTrue(host.texts().containsAll(Arrays.asList("Minh Pham", "Male - 34 years old",
                "12 min 30 sec", "08:00 - 20/02/2024 to 08:30 - 20/02/2024", "No description")));
        // The patient has two history entries before the call; the end of the test expects three.
        assertEquals(2, ((RecyclerView) host.find("recycler_patient_history")).getAdapter().getItemCount());

        host.click("button_chat");
        assertTrue(host.runUntil(() -> host.current() instanceof ChatActivity
                && host.texts().contains("Minh Pham"), 10000));
        host.back();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity
                && host.texts().contains("12 min 30 sec"), 10000));

        host.click("button_call");
        assertTrue(host.runUntil(() -> host.current() instanceof CallActivity
                && QBServer.getCalls().size() == 1, 10000));
        // The call goes only to user 6011, Minh Pham's chat id, and that user's first event
        // carries the signed-in doctor's name in its message.
        assertEquals(Collections.singletonList(6011), QBServer.getCalls().get(0).getOpponents());
        assertEquals("Dr. Linh Tran is calling you", QBServer.getEvents(6011).get(0).getData().get("message"));
        QBServer.acceptCall(QBServer.getCalls().get(0).getSessionId(), 6011);
        // The accepted call is given 1.5 s to connect before hangup, so there is an answered call
        // to record.
        host.run(1500);
        host.click("button_hangup_call");
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity
                && host.texts().contains("12 min 30 sec"), 10000));

        // The answered call is in the patient's history when the contact is opened again.
        host.back();
        // The contact list may be rebuilt after back, so the wait checks that it exists and has
        // rows before the first one is tapped.
        assertTrue(host.runUntil(() -> host.find("recycler_contact") != null
                && ((RecyclerView) host.find("recycler_contact")).getChildCount() > 0, 10000));
        ((RecyclerView) host.find("recycler_contact")).getChildAt(0).performClick();
        // The history list can be absent while the detail loads, so its find is checked for null
        // before the adapter is read.
        assertTrue(host.runUntil(() -> host.find("recycler_patient_history") != null
                && ((RecyclerView) host.find("recycler_patient_history")).getAdapter().getItemCount() == 3, 10000));
    }

    @Test
    public void aPatientTheServerDoesNotKnowGetsTheErrorAndTheCannotChatAlert() throws Exception {
        signIn();
        // Contact id 99 and chat id 6099 match no patient the server has, so the contact is built
        // here rather than taken from the list.
        Contact stranger = new Contact();
        stranger.setId(99);
        stranger.setQuickId(6099);
        stranger.setName("Stranger");
        navigator().openContactDetailScreen(stranger);
        // The server's not-found text arrives as a toast, and the history list stays empty.
        assertTrue(host.runUntil(() -> host.texts().contains("toast: Patient 99 not found."), 10000));
        assertEquals(0, ((RecyclerView) host.find("recycler_patient_history")).getAdapter().getItemCount());

        // With no patient loaded, chat only raises the Cannot chat alert.
        host.click("button_chat");
        assertTrue(host.runUntil(() -> host.texts().contains("Cannot chat"), 10000));
        // Call shows an Error dialog with the same not-found text, the app stays on MainActivity,
        // and QBServer records no call.
        host.click("button_call");
        assertTrue(host.runUntil(() -> host.texts().containsAll(Arrays.asList("Error",
                "Patient 99 not found.")), 10000));
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(QBServer.getCalls().isEmpty());
    }

    /**
     * Reads MainActivity's private mNavigator field from the current activity; getDeclaredField
     * throws if the field is renamed, and get throws if the current activity is not a
     * MainActivity.
     */
    private MainNavigator navigator() throws Exception {
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("mNavigator");
        field.setAccessible(true);
        return (MainNavigator) field.get(host.current());
    }
}

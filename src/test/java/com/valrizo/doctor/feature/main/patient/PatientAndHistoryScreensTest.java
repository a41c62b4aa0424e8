/*
 * Opens the history screen through the main navigator, read from MainActivity by reflection, and
 * taps its second row to reach a patient screen. It then checks that the call button records one
 * push event for that user on QBServer while the app stays on MainActivity. Chat must open
 * ChatActivity, and back must return to the history list.
 */
package com.valrizo.doctor.feature.main.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quickblox.stub.QBServer;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The history and patient screens, which only the navigator opens: the history's fixed users lead
 * to a patient screen, whose call button pushes to the patient and whose chat leads back to the
 * history.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientAndHistoryScreensTest extends AppScenario {

    @Test
    public void historyRowOpensThePatientWhoseCallPushesAndWhoseChatReturnsToTheHistory() throws Exception {
        signIn();
        navigator().openHistoryScreen();
        assertTrue(host.runUntil(() -> host.texts().contains("Alice Example - 64965728"), 10000));
        // The history lists five items; the patient screen that follows lists four.
        assertEquals(5, list().getAdapter().getItemCount());

        list().getChildAt(1).performClick();
        assertTrue(host.runUntil(() -> host.texts().contains("Bob Example"), 10000));
        assertEquals(4, list().getAdapter().getItemCount());

        host.click("txtCall");
        // The call is checked through the event QBServer records for user 65475020, not through a
        // call screen, and the app must stay on MainActivity.
        assertTrue(host.runUntil(() -> QBServer.getEvents(65475020).size() == 1, 10000));
        assertEquals("//TODO is calling you", QBServer.getEvents(65475020).get(0).getData().get("message"));
        assertEquals(MainActivity.class, host.current().getClass());

        host.click("txtChat");
        assertTrue(host.runUntil(() -> host.current() instanceof ChatActivity
                && host.texts().contains("Bob Example"), 10000));
        // Back from the chat must land on the history list, the screen before the patient screen,
        // as the wait for its first row shows.
        host.back();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity
                && host.texts().contains("Alice Example - 64965728"), 10000));
    }

    private RecyclerView list() {
        return (RecyclerView) host.find("recycler_history");
    }

    /**
     * Reads the private mNavigator field of the current activity by reflection; it throws if the
     * current activity is not a MainActivity.
     */
    private MainNavigator navigator() throws Exception {
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("mNavigator");
        field.setAccessible(true);
        return (MainNavigator) field.get(host.current());
    }
}

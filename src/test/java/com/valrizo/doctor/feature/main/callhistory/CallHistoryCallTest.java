/*
 * Calls a patient back from the call history and follows the call from end to end. The tests cover
 * the backend entry, the video session on QBServer, the push event, the call screen controls, and
 * how the list and the backend record the outcome. openCallHistory signs in, opens the tab and
 * keeps the CallHistoryFragment, so the tests can reach its WebRTC session manager. tapRow and
 * rowTexts read the rows that are laid out, and latestBackendType reads the outcome the server
 * holds for the newest entry. Because the outcome is sent as the call screen closes, the tests
 * poll the backend instead of trusting the refreshed list.
 */
package com.valrizo.doctor.feature.main.callhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.stub.QBServer;
import com.quickblox.videochat.webrtc.QBMediaStreamManager;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.core.feature.call.CallActivity;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.host.AppScenario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calling a patient back from the call history: the entry on the server, the video session, the
 * push, the call screen, and the refreshed list with the outcome the call screen sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryCallTest extends AppScenario {
    /**
     * Set by openCallHistory; stays null if no CallHistoryFragment was found.
     */
    private CallHistoryFragment mFragment;

    /**
     * Runs before each test so the call screen gets camera and microphone without a permission
     * request.
     */
    @Before
    public void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void callBackRingsThePatientThenTheAnsweredCallEndsAsHungUpInTheRefreshedList() throws Exception {
        openCallHistory();
        tapRow("Hoa Le");
        // The test waits for three things together: the call screen is showing, QBServer holds one
        // call, and it holds one push event for user 6012.
        assertTrue(host.runUntil(() -> host.current() instanceof CallActivity
                && QBServer.getCalls().size() == 1 && QBServer.getEvents(6012).size() == 1, 10000));

        QBServer.CallRecord call = QBServer.getCalls().get(0);
        // The doctor's id 5001 is the caller and 6012 the only opponent; the call is a video
        // conference still ringing for 6012.
        assertEquals(5001, call.getCallerId());
        assertEquals(Collections.singletonList(6012), call.getOpponents());
        assertEquals(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO, call.getConferenceType());
        assertEquals(QBServer.CallRecord.Status.RINGING, call.getStatus(6012));
        QBEvent push = QBServer.getEvents(6012).get(0);
        // The push data carries the conference type as its enum name and the caller's display
        // message.
        assertEquals("QB_CONFERENCE_TYPE_VIDEO", push.getData().get("conference"));
        assertEquals("Dr. Linh Tran is calling you", push.getData().get("message"));
        assertEquals(View.VISIBLE, host.find("layout_outgoing_screen").getVisibility());
        assertTrue(host.texts().contains("Hoa Le"));
        // The backend's newest entry is the one created for this call, and it is stored under
        // patient id 12.
        JsonObject created = backendCallHistories().get(0).getAsJsonObject();
        assertEquals(12, created.get("patient_id").getAsInt());

        // The patient answers a little later, so the end time sent on answering passes the start.
        host.run(1100);
        QBServer.acceptCall(call.getSessionId(), 6012);
        assertTrue(host.runUntil(() -> host.texts().contains("Connected"), 10000));
        assertEquals(View.GONE, host.find("layout_outgoing_screen").getVisibility());

        // The camera toggle disables the local video track and the switch-camera button; toggling
        // again re-enables the track. Switching the camera then moves the input off the front
        // camera.
        QBMediaStreamManager media = mFragment.mWebRTCSessionManager.getCurrentSession().getMediaStreamManager();
        host.click("toggle_camera");
        assertFalse(media.getLocalVideoTrack().isEnabled());
        assertFalse(host.find("toggle_switch_camera").isEnabled());
        host.click("toggle_camera");
        assertTrue(media.getLocalVideoTrack().isEnabled());
        host.click("toggle_switch_camera");
        assertFalse(media.isFrontCameraInput());

        host.click("button_hangup_call");
        // Hanging up returns to the list, now refetched with four entries, with this patient at
        // the top.
        assertTrue(returnedToRefreshedList(4, "Hoa Le"));
        assertTrue(call.isEnded());
        assertNull(mFragment.mWebRTCSessionManager.getCurrentSession());
        // The outcome may reach the server after the list was refetched, so the test polls until
        // the newest entry's type is 3.
        assertTrue(host.runUntil(() -> latestBackendType() == 3, 10000));
        JsonObject recorded = backendCallHistories().get(0).getAsJsonObject();
        // The times are compared as strings, so this relies on the server's time format sorting in
        // time order.
        assertTrue(recorded.get("end_time").getAsString().compareTo(recorded.get("start_time").getAsString()) > 0);
    }

    @Test
    public void aDeclinedCallIsRecordedAsRejectedAndOneLeftRingingAsMissed() throws Exception {
        openCallHistory();
        tapRow("Nam Vo");
        assertTrue(host.runUntil(() -> host.current() instanceof CallActivity
                && QBServer.getCalls().size() == 1, 10000));
        // Rejecting through QBServer closes the call screen without any tap from the doctor. The
        // backend type is then polled until it reads 1.
        QBServer.rejectCall(QBServer.getCalls().get(0).getSessionId(), 6013);
        assertTrue(returnedToRefreshedList(4, "Nam Vo"));
        assertTrue(host.runUntil(() -> latestBackendType() == 1, 10000));

        // The doctor gives up before the patient answers.
        tapRow("Hoa Le");
        assertTrue(host.runUntil(() -> host.current() instanceof CallActivity
                && QBServer.getCalls().size() == 2, 10000));
        // Pressing back while the call still rings leaves it unanswered. QBServer records
        // NO_ANSWER for 6012, the list grows to five entries, and the backend type becomes 2.
        host.back();
        assertTrue(returnedToRefreshedList(5, "Hoa Le"));
        assertEquals(QBServer.CallRecord.Status.NO_ANSWER, QBServer.getCalls().get(1).getStatus(6012));
        assertTrue(host.runUntil(() -> latestBackendType() == 2, 10000));
    }

    /**
     * Back on the list, fetched again: the new entry is on top. (Its outcome label depends on
     * whether the outcome, sent as the call screen closes, reached the server before the refetch.)
     */
    private boolean returnedToRefreshedList(int entries, String topName) {
        // All three conditions must hold in the same poll, for up to 10 s. rowTexts(0) reads the
        // first attached child, which is the top entry only while the list is scrolled to the
        // start.
        return host.runUntil(() -> host.current() instanceof MainActivity
                && ((RecyclerView) host.find("recycler_call_history")).getAdapter().getItemCount() == entries
                && rowTexts(0).contains(topName), 10000);
    }

    private void openCallHistory() {
        signIn();
        host.click("item_call_history");
        assertTrue(host.runUntil(() -> host.texts().contains("Hoa Le"), 10000));
        // Scans the activity's fragments and keeps the last CallHistoryFragment it sees.
        for (Fragment fragment : ((MainActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CallHistoryFragment) {
                mFragment = (CallHistoryFragment) fragment;
            }
        }
    }

    private void tapRow(String name) {
        RecyclerView list = (RecyclerView) host.find("recycler_call_history");
        // Only child views that are laid out are searched, so a row scrolled off-screen is not
        // found and the method throws AssertionError. The 100 ms run after the click lets the
        // click handler start the call.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(i).contains(name)) {
                list.getChildAt(i).performClick();
                host.run(100);
                return;
            }
        }
        throw new AssertionError("No row " + name);
    }

    private List<String> rowTexts(int position) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) host.find("recycler_call_history");
        // A missing list, or a position past the laid-out children, yields an empty list instead
        // of an exception, so polling conditions just return false.
        if (list != null && list.getChildCount() > position) {
            collect(list.getChildAt(position), texts);
        }
        return texts;
    }

    /**
     * Collects text depth-first in child order. TextView is tested before ViewGroup, so buttons
     * and edit fields, which are TextViews, contribute their own text.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The type field of the backend's newest call history entry, read fresh on each call so
     * polling sees updates.
     */
    private static int latestBackendType() throws Exception {
        return backendCallHistories().get(0).getAsJsonObject().get("type").getAsInt();
    }

    /** The doctor's call history as the backend holds it, newest first, read with the app's token. */
    private static JsonArray backendCallHistories() throws Exception {
        // Reads the token the app saved in session_pref, where mode 0 is MODE_PRIVATE. The token
        // is empty if the app has not signed in.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("session_pref", 0)
                .getString("access_token", "");
        // The path is appended directly to the base-URL system property, so that property must end
        // with a slash. The empty keyword lists every entry.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ConfigObfuscator.KEY_BASE_URL)
                + "api/doctor/v1/call-history?keyword=").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        // HttpURLConnection's getInputStream throws on an error status, so a refused token fails
        // the test here instead of returning an empty array.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("data");
        }
    }
}

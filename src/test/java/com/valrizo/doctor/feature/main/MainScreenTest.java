/*
 * Exercises the main screen after sign-in: bottom-navigation tabs, the exit prompt, the
 * unread-message and missed-call badges, and sign-out from the profile. signIn() from AppScenario
 * lands on home. QBServer injects chat messages during a test, and runUntil polls while lists and
 * badges update asynchronously. The two private helpers read the badge view inside a navigation
 * item and confirm the newest AlertDialog. The sign-out test ends by starting a second AppHost to
 * show that the cleared session brings back the sign-in form.
 */
package com.valrizo.doctor.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.stub.QBServer;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.doctor.R;
import com.valrizo.doctor.feature.auth.AuthActivity;
import com.valrizo.host.AppHost;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppScenario {

    @Test
    public void tabsSwitchScreensAndBackOnARootTabAsksBeforeExit() {
        signIn();
        // The home tab shows the signed-in doctor's name straight after signIn(), so no polling is
        // needed here.
        assertTrue(host.texts().contains("Dr. Linh Tran"));
        host.click("item_message");
        assertTrue(host.texts().contains("Messages"));
        host.click("item_call_history");
        // The lists load after a network fetch, so the test polls for seeded rows instead of
        // asserting at once.
        assertTrue(host.runUntil(() -> host.texts().contains("Nam Vo"), 5000));
        host.click("item_contact");
        assertTrue(host.runUntil(() -> host.texts().contains("88 Vo Van Tan, District 3"), 5000));
        host.click("item_notification");
        assertTrue(host.runUntil(() -> host.texts().contains("System update #25"), 5000));
        host.click("item_home");
        assertTrue(host.runUntil(() -> host.texts().contains("Dr. Linh Tran"), 5000));

        // Back on a root tab opens a confirmation instead of leaving. Confirming it finishes the
        // activity, so current() becomes null.
        host.back();
        assertTrue(host.texts().contains("Do you want to exit?"));
        confirm();
        assertNull(host.current());
    }

    @Test
    public void unreadMessageAndMissedCallBadgesShowAndGoAwayWhenSeen() {
        signIn();
        // The seeded unanswered call shows the call-history badge at start, and no message has
        // arrived yet.
        assertTrue(badge("item_call_history"));
        assertFalse(badge("item_message"));

        // User 6011 sends a chat message to the doctor's id 5001 through QBServer, which should
        // raise the message badge.
        QBServer.sendMessage(6011, 5001, "Hello doctor");
        assertTrue(host.runUntil(() -> badge("item_message"), 5000));

        host.click("item_call_history");
        // Opening the call-history tab marks the missed call read, which clears its badge.
        assertTrue(host.runUntil(() -> !badge("item_call_history"), 5000));

        host.click("item_message");
        assertTrue(host.runUntil(() -> host.texts().contains("Hello doctor"), 5000));
        ((android.view.ViewGroup) host.find("recycler_chat_dialog")).getChildAt(0).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof ChatActivity
                && host.texts().contains("Hello doctor"), 5000));
        host.back();
        // Having read the message and come back, the message badge is gone, and the call badge
        // does not return.
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity && !badge("item_message"), 5000));
        assertFalse(badge("item_call_history"));
    }

    @Test
    public void signOutFromProfileAfterConfirmingReturnsToSignInWithTheSessionGone() {
        signIn();
        host.click("image_edit_profile");
        host.run(500);
        host.click("button_sign_out");
        assertTrue(host.texts().contains("Do you want to sign out?"));
        confirm();
        assertTrue(host.runUntil(() -> host.current() instanceof AuthActivity, 5000));
        assertFalse(QBChatService.getInstance().isLoggedIn());
        // Sign-out clears three things: the chat login, the QuickBlox session parameters and every
        // entry in the session_pref preferences.
        assertNull(QBSessionManager.getInstance().getSessionParameters());
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("session_pref", Context.MODE_PRIVATE).getAll().isEmpty());
        host.close();

        // A fresh start with the cleared preferences shows the sign-in form again.
        AppHost restarted = new AppHost();
        restarted.launch();
        restarted.run(2000);
        assertEquals(AuthActivity.class, restarted.current().getClass());
        assertEquals(View.VISIBLE, restarted.find("button_sign_in").getVisibility());
        restarted.close();
    }

    /**
     * A badge exists as a child view of the navigation item only while it is shown, so a null
     * lookup means no badge.
     */
    private boolean badge(String item) {
        return host.find(item).findViewById(R.id.view_bottom_navigation_badge) != null;
    }

    /**
     * Clicks the positive button of the most recent dialog, then runs 300 ms so the button's
     * action completes before the caller asserts.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
    }
}

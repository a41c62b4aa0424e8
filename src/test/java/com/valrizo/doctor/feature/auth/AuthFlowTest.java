/*
 * Drives the sign-in screen through the AppHost that AppScenario provides. The host launches the
 * app, advances it with run or polls a condition with runUntil, and finds, types into and clicks
 * views by their id names. The tests cover a first launch with no session, a refused password, the
 * forgot-password contact and the terms page. The first test then starts a second AppHost to show
 * that the saved session skips the form.
 */
package com.valrizo.doctor.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.quickblox.chat.QBChatService;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.host.AppHost;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest extends AppScenario {

    @Test
    public void withoutSessionTheFormShowsAndSignInLandsOnHomeThenRestartSkipsTheForm() {
        host.launch();
        // Running 2000 ms lets the startup finish; with no saved session, the animation layout is
        // hidden and the form is shown.
        host.run(2000);
        assertEquals(AuthActivity.class, host.current().getClass());
        assertEquals(View.GONE, host.find("layout_animation").getVisibility());
        assertEquals(View.VISIBLE, host.find("button_sign_in").getVisibility());

        host.type("edit_text_phone_number", PHONE);
        host.type("edit_text_password", PASSWORD);
        host.click("button_sign_in");
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 10000));
        // A successful sign-in also logs the chat service in, not only the backend.
        assertTrue(QBChatService.getInstance().isLoggedIn());
        host.close();

        // A new host on the same application state finds the saved session and opens MainActivity
        // directly.
        AppHost restarted = new AppHost();
        restarted.launch();
        assertTrue(restarted.runUntil(() -> restarted.current() instanceof MainActivity, 10000));
        restarted.close();
    }

    @Test
    public void wrongPasswordShowsTheSignInFailure() {
        host.launch();
        host.run(2000);
        host.type("edit_text_phone_number", PHONE);
        host.type("edit_text_password", "wrong");
        host.click("button_sign_in");
        assertTrue(host.runUntil(() -> host.texts().contains("Sign in failed"), 10000));
        assertEquals(AuthActivity.class, host.current().getClass());
        // After the failure the button is enabled again, so the user can retry without restarting
        // the screen.
        assertTrue(host.find("button_sign_in").isEnabled());
    }

    @Test
    public void forgotPasswordShowsTheAdminPhone() {
        host.launch();
        host.run(2000);
        host.click("text_forgot_password");
        assertTrue(host.runUntil(() -> host.texts().contains("1900 1234"), 10000));
    }

    @Test
    public void termsAndConditionsLoadTheirPage() {
        host.launch();
        host.run(2000);
        host.click("text_terms_and_conditions");
        // Robolectric's WebView shadow records the last URL requested, so the page loads without
        // any network access.
        host.run(500);
        WebView web = (WebView) host.find("web_content");
        assertEquals("http://terms.example", shadowOf(web).getLastLoadedUrl());
    }
}

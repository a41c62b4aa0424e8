/*
 * Checks the change-password form, opened from the profile screen, and what a successful change
 * does to signing in. Each faulty form is submitted in turn, and its error is read from the
 * screen's view model. A wrong old password and then the real change follow. Signing out and back
 * in then shows that the old password is refused and the new one accepted.
 */
package com.valrizo.doctor.feature.main.profile.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.valrizo.doctor.R;
import com.valrizo.doctor.feature.auth.AuthActivity;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class ChangePasswordTest extends AppScenario {
    /**
     * Nine characters, where the seven-character "short12" in the cases is expected to be refused
     * as too short.
     */
    private static final String NEW_PASSWORD = "heart2024";

    private void see(String text) {
        if (!host.runUntil(() -> host.texts().contains(text), 10000)) fail(text + " not in " + host.texts());
    }

    private void toast(String text) {
        if (!host.runUntil(() -> ShadowToast.showedToast(text), 10000)) fail("no toast " + text + ": " + host.texts());
    }

    /**
     * Every call refills all three fields, so no value is carried over from the previous submit.
     */
    private void submit(String oldPassword, String newPassword, String confirm) {
        host.type("edit_old_password", oldPassword);
        host.type("edit_new_password", newPassword);
        host.type("edit_confirm_new_password", confirm);
        host.click("button_change_password");
    }

    private void signInWith(String password) {
        host.type("edit_text_phone_number", PHONE);
        host.type("edit_text_password", password);
        host.click("button_sign_in");
    }

    @Test
    public void formRulesThenAfterTheChangeSigningInNeedsTheNewPassword() {
        signIn();
        host.click("image_edit_profile");
        // Gives the profile screen time to show before its change-password button is clicked.
        host.run(500);
        host.click("button_change_password");
        ChangePasswordViewModel vm = ViewModelProviders.of(((FragmentActivity) host.current())
                .getSupportFragmentManager().findFragmentById(R.id.layout_container)).get(ChangePasswordViewModel.class);
        Object[][] cases = {
                {"", NEW_PASSWORD, NEW_PASSWORD, R.string.msg_old_password_empty},
                {PASSWORD, "", NEW_PASSWORD, R.string.msg_new_password_empty},
                {PASSWORD, NEW_PASSWORD, "", R.string.msg_confirm_new_password_empty},
                {PASSWORD, "short12", "short12", R.string.msg_password_at_least_character},
                {PASSWORD, NEW_PASSWORD, "heart2025", R.string.msg_confirm_password_not_match},
        };
        for (Object[] c : cases) {
            submit((String) c[0], (String) c[1], (String) c[2]);
            // The rows are compared in order, and each holds just one fault.
            assertEquals(c[3], vm.getShowErrorMessageEvent().getValue());
        }
        see(host.current().getString(R.string.msg_confirm_password_not_match));

        submit("wrong-password", NEW_PASSWORD, NEW_PASSWORD);
        // This message is matched as a literal string, not a resource.
        see("The old password is incorrect.");
        submit(PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        toast(host.current().getString(R.string.msg_change_password_success));
        // A successful change shows its toast and returns to the profile screen.
        see(host.current().getString(R.string.title_profile));

        host.click("button_sign_out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof AuthActivity, 10000));
        // Same pause as signIn takes after launching, before the sign-in form is filled.
        host.run(1500);
        signInWith(PASSWORD);
        // The original password no longer signs in, so the change reached the backend.
        see("Sign in failed");
        signInWith(NEW_PASSWORD);
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 10000));
    }
}

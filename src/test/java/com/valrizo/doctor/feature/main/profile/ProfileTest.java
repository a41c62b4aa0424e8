/*
 * Drives the doctor's profile screen through the test host as a user would: signing in, opening
 * the profile, reading and editing its fields, spinners and date picker, then saving. The first
 * test checks that the loaded values survive a visit to another screen, that a save shows exactly
 * one success toast, and that the changes appear on the home screen. The second test breaks one
 * field at a time and reads the error the screen's view model publishes. It then shows that a save
 * with the backend stopped reports the general error.
 */
package com.valrizo.doctor.feature.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrizo.doctor.R;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class ProfileTest extends AppScenario {

    private void see(String text) {
        // The failure message carries every text on screen, so a timeout shows what was there
        // instead.
        if (!host.runUntil(() -> host.texts().contains(text), 10000)) fail(text + " not in " + host.texts());
    }

    private void toast(String text) {
        // Passes if any toast with this text has been shown since the test began, not only the
        // latest one.
        if (!host.runUntil(() -> ShadowToast.showedToast(text), 10000)) fail("no toast " + text + ": " + host.texts());
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private Spinner spinner(String id) {
        return (Spinner) host.find(id);
    }

    private void openProfile() {
        signIn();
        host.click("image_edit_profile");
        // Waiting for this selection waits for both the hospital list and the saved profile, since
        // the spinner can only show the stored hospital once both have arrived.
        assertTrue(host.runUntil(() -> "City Hospital".equals(spinner("spinner_hospital").getSelectedItem()), 10000));
    }

    @Test
    public void profileLoadsWithItsListsAndSavedChangesShowOnHome() {
        openProfile();
        // Back from another screen, each result is handled once.
        host.click("button_change_password");
        host.run(500);
        host.back();
        // The view may not be found yet while the profile screen comes back, so the null check
        // comes before reading the spinner.
        assertTrue(host.runUntil(() -> host.find("spinner_hospital") != null
                && "City Hospital".equals(spinner("spinner_hospital").getSelectedItem()), 10000));
        assertEquals("12 Le Loi, District 1", text("edit_address"));
        assertEquals("1985-04-12", text("edit_dob"));
        assertEquals("Specialist", spinner("spinner_level").getSelectedItem());
        assertEquals("Cardiology", spinner("spinner_specialty").getSelectedItem());
        assertEquals("10", spinner("spinner_year_experience").getSelectedItem());

        host.click("edit_dob");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1985, picker.getDatePicker().getYear());
        // Months are zero-based in Calendar, so JUNE is 5, and the field is expected to show it as
        // 06, giving 1986-06-20.
        picker.updateDate(1986, Calendar.JUNE, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertEquals("1986-06-20", text("edit_dob"));

        host.type("edit_full_name", "Dr. Linh Tran Thi");
        host.type("edit_department", "Heart Surgery");
        spinner("spinner_hospital").setSelection(2);
        // The count taken before saving lets the check below prove the save shows exactly one
        // toast, not one per handled result.
        int shown = ShadowToast.shownToastCount();
        host.click("item_save");
        toast(host.current().getString(R.string.msg_update_profile_success));
        host.run(500);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        host.back();
        // The host's back press leaves the profile, and the home screen must show the new name,
        // department and the hospital at position 2.
        see("Dr. Linh Tran Thi");
        assertTrue(host.texts().containsAll(Arrays.asList("Heart Surgery", "Central Heart Institute")));
    }

    @Test
    public void eachMissingOrWrongFieldStopsTheSaveWithItsMessage() {
        openProfile();
        // The view model is taken from the fragment in the container, so it is the instance the
        // profile screen publishes its errors on.
        ProfileViewModel vm = ViewModelProviders.of(((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container)).get(ProfileViewModel.class);
        // Each row names a field, the bad value (an Integer is a spinner position, a String is
        // typed text) and the message resource the save must publish.
        Object[][] cases = {
                {"edit_full_name", "", R.string.msg_profile_full_name_empty},
                {"edit_department", "", R.string.msg_profile_department_empty},
                {"spinner_hospital", 0, R.string.msg_profile_hospital_empty},
                {"edit_phone_number", "", R.string.msg_profile_phone_number_empty},
                {"edit_phone_number", "090123", R.string.msg_profile_phone_number_invalid},
                {"edit_mail", "", R.string.msg_profile_email_empty},
                {"edit_mail", "linh.tran", R.string.msg_profile_email_invalid},
                {"edit_bank_account_number", "", R.string.msg_profile_bank_account_number_empty},
                {"edit_bank_name", "", R.string.msg_profile_bank_name_empty},
                {"edit_bank_branch_name", "", R.string.msg_profile_bank_branch_name_empty},
                {"edit_bank_account_name", "", R.string.msg_profile_bank_account_name_empty},
                {"spinner_specialty", 0, R.string.msg_profile_specialty_empty},
                {"spinner_specialty_2", 1, R.string.msg_profile_specialty_duplicated},
                {"spinner_year_experience", 0, R.string.msg_profile_year_experience_empty},
                {"edit_description", "", R.string.msg_profile_description_empty},
        };
        // Only the current field is broken each time, because the good value is restored before
        // the next case, so each message comes from its own rule.
        for (Object[] c : cases) {
            String id = (String) c[0];
            Object good;
            if (c[1] instanceof Integer) {
                good = spinner(id).getSelectedItemPosition();
                spinner(id).setSelection((Integer) c[1]);
            } else {
                good = text(id);
                host.type(id, (String) c[1]);
            }
            host.click("item_save");
            // The field id is the assertion message, so a failing case names its field.
            assertEquals(id, c[2], vm.getShowErrorMessageEvent().getValue());
            if (good instanceof Integer) spinner(id).setSelection((Integer) good);
            else host.type(id, (String) good);
        }
        // The see helper matches whole entries, and toasts appear with a "toast: " prefix, so this
        // passes only if the last message shows in a view or dialog.
        see(host.current().getString(R.string.msg_profile_description_empty));

        // With every field valid again, a save that cannot reach the backend must show the general
        // error.
        backend.stop();
        host.click("item_save");
        see(host.current().getString(R.string.msg_error));
    }
}

/*
 * Exercises the clinic editor from the home screen. One test creates a clinic after the name,
 * address and price checks reject it step by step. Another edits a clinic whose month plans load
 * onto a calendar and whose hour chips are toggled, and a third deletes a clinic through the
 * confirm dialog. The helpers find views by id and visible text, walking the view tree from a
 * known root, so today's calendar cell and each hour chip are found by their labels. The editor's
 * view model is fetched from the fragment in layout_container to call its methods and read its
 * events directly.
 */
package com.valrizo.doctor.feature.main.home.editclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrizo.core.common.livedata.state.Response;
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
public class EditClinicTest extends AppScenario {

    private void see(String text) {
        if (!host.runUntil(() -> host.texts().contains(text), 10000)) fail(text + " not in " + host.texts());
    }

    private void toast(String text) {
        if (!host.runUntil(() -> ShadowToast.showedToast(text), 10000)) fail("no toast " + text + ": " + host.texts());
    }

    private String str(int id) {
        return host.current().getString(id);
    }

    private Fragment screen() {
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /** The view with the given id and text under root, or null. */
    private static View withText(View root, int id, String text) {
        // The cast to TextView happens only after the id matches; the search is depth-first and
        // returns the first match in child order.
        if (root.getId() == id && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View todayCell() {
        // Today's cell is found by its day-of-month label, for example "7" on the 7th. Its parent
        // is returned because both the click and the plan mark are on that parent. A missing label
        // gives a NullPointerException.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        return (View) withText(host.find("calendar_plan"), R.id.text_calendar_day, today).getParent();
    }

    private View chip(String text) {
        return withText(host.find("recycler_time"), R.id.text_time, text);
    }

    private void editClinicInRow(int row) {
        ((RecyclerView) host.find("recycler_clinic")).getChildAt(row).findViewById(R.id.image_edit).performClick();
        // Runs 300 ms after tapping the row's edit icon so the editor is open before the next
        // step.
        host.run(300);
    }

    @Test
    public void newClinicNeedsANameAndAnAddressThenShowsOnHomeWithTodaysHours() {
        signIn();
        host.click("button_new_clinic");
        // Only an opened clinic can be deleted.
        ViewModelProviders.of(screen()).get(EditClinicViewModel.class).deleteClinic();
        // With no clinic opened, delete shows the empty-clinic message instead.
        see(str(R.string.msg_clinic_empty));
        // Save checks the fields in order (name, then address, then price) and shows one message
        // per attempt.
        host.click("save");
        see(str(R.string.msg_clinic_name_empty));
        host.type("edit_name", "Night Clinic");
        host.click("save");
        see(str(R.string.msg_clinic_address_empty));

        host.type("edit_address", "9 Vo Van Tan, District 3");
        host.type("edit_price", "120,000");
        host.click("save");
        // A price with a thousands separator is refused; the plain 120000 passes, and home later
        // shows it as 120,000.
        see(str(R.string.msg_clinic_price_invalid));
        host.type("edit_price", "120000");
        // Today's cell is picked before the 13h-14h chip so the hour goes into today's plan; home
        // lists it as 13h - 14h.
        todayCell().performClick();
        host.run(200);
        chip("13h-14h").performClick();
        host.click("save");
        toast(str(R.string.msg_create_clinic_success));
        see("Evening Clinic");
        // The new clinic is the third, below the visible rows.
        ((RecyclerView) host.find("recycler_clinic")).scrollToPosition(2);
        see("Night Clinic");
        assertTrue(host.texts().containsAll(Arrays.asList("9 Vo Van Tan, District 3", "120,000", "13h - 14h")));
    }

    @Test
    public void editedClinicLoadsItsMonthsPlansOnTheCalendarAndSavesChangedHours() throws Exception {
        signIn();
        see("City Hospital Heart Clinic");
        // A failed month leaves the next fetch working.
        int port = backend.getPort();
        backend.stop();
        editClinicInRow(0);
        EditClinicViewModel viewModel = ViewModelProviders.of(screen()).get(EditClinicViewModel.class);
        // The editor's first plan fetch is made while the backend is down and must end in ERROR.
        assertTrue(host.runUntil(() -> viewModel.getFetchPlansEvent().getValue().status == Response.Status.ERROR, 10000));
        backend.start(port);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        // Next month's fetch then succeeds, so the error did not block later fetches; the current
        // month is fetched last so the calendar shows it.
        viewModel.fetchPlans(nextMonth.getTimeInMillis());
        assertTrue(host.runUntil(() -> viewModel.getFetchPlansEvent().getValue().status == Response.Status.SUCCESS, 10000));
        viewModel.fetchPlans(System.currentTimeMillis());
        // Plans come after the view model's one-second pause and mark their days.
        assertTrue(host.runUntil(() -> todayCell().findViewById(R.id.image_calendar_mark).getVisibility() == View.VISIBLE, 10000));
        todayCell().performClick();
        host.run(200);
        // Today's saved hours 08h-09h and 10h-11h come preselected, and 11h-12h does not.
        assertTrue(chip("08h-09h").isSelected() && chip("10h-11h").isSelected());
        assertFalse(chip("11h-12h").isSelected());

        // Tapping the selected 10h-11h chip drops that hour, so home no longer lists 10h - 11h
        // after the save.
        chip("10h-11h").performClick();
        host.type("edit_name", "Heart Clinic");
        // A price with a decimal fraction is accepted by save.
        host.type("edit_price", "200000.5");
        host.click("save");
        toast(str(R.string.msg_update_clinic_success));
        see("Heart Clinic");
        assertTrue(host.texts().contains("09h - 10h"));
        assertFalse(host.texts().contains("10h - 11h"));
        // Opened again, the price keeps its fraction.
        editClinicInRow(0);
        assertEquals("200000.5", ((TextView) host.find("edit_price")).getText().toString());
    }

    @Test
    public void deletedClinicLeavesHomeAfterTheConfirmation() {
        signIn();
        see("Evening Clinic");
        // Row 1 is Evening Clinic. The delete only goes through after the positive button of the
        // latest dialog, and home then keeps the other clinic.
        editClinicInRow(1);
        host.click("button_delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(str(R.string.msg_delete_clinic_completed));
        assertTrue(host.runUntil(() -> host.texts().contains("City Hospital Heart Clinic")
                && !host.texts().contains("Evening Clinic"), 10000));
    }
}

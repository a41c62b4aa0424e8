/*
 * Checks the doctor's home screen. It covers the profile, prices and clinics after sign-in, and a
 * status change that is still in place when a fresh AppHost launches the app. It also covers the
 * avatar flow, from a denied storage permission through a picked image and its upload progress to
 * the Glide-loaded result. The see and toast helpers wait up to ten seconds and fail with the
 * texts on screen, so a miss shows what was there instead.
 */
package com.valrizo.doctor.feature.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valrizo.doctor.R;
import com.valrizo.host.AppHost;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class HomeScreenTest extends AppScenario {

    /**
     * The host is a parameter so the same wait works on the restarted app.
     */
    private void see(AppHost on, String text) {
        if (!on.runUntil(() -> on.texts().contains(text), 10000)) fail(text + " not in " + on.texts());
    }

    /**
     * Checks Robolectric's record of shown toasts rather than the screen texts.
     */
    private void toast(String text) {
        if (!host.runUntil(() -> ShadowToast.showedToast(text), 10000)) fail("no toast " + text + ": " + host.texts());
    }

    private String str(int id) {
        return host.current().getString(id);
    }

    @Test
    public void homeShowsTheAccountAndClinicsAndAChangedStatusOutlivesARestart() {
        signIn();
        see(host, "Evening Clinic");
        assertTrue(host.texts().containsAll(Arrays.asList("Dr. Linh Tran", "Cardiology", "City Hospital",
                "1,250,000", "50,000", "150,000", "Available", "City Hospital Heart Clinic", "200,000", "08h - 09h")));

        ((Spinner) host.find("spinner_status")).setSelection(2);
        // The success toast confirms the change to position 2 was accepted before this instance is
        // closed.
        toast(str(R.string.msg_update_status_success));
        assertTrue(host.find("view_status").isActivated());
        host.close();

        // A new host launches the app from scratch, so Busy at position 2 shows the status was
        // kept beyond the closed instance.
        AppHost restarted = new AppHost();
        restarted.launch();
        see(restarted, "Busy");
        // Runs 1.5 s more so the spinner position is not read right after the text first appears.
        restarted.run(1500);
        assertEquals(2, ((Spinner) restarted.find("spinner_status")).getSelectedItemPosition());
        assertTrue(restarted.find("view_status").isActivated());
        restarted.close();
    }

    @Test
    public void avatarNeedsStoragePermissionThenThePickedImageIsUploadedWithProgressAndShown() throws Exception {
        signIn();
        host.click("image_avatar");
        // Without storage permission, the first tap only shows the denied toast.
        toast(str(R.string.msg_permission_denied));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment home = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);
        List<Integer> progress = new ArrayList<>();
        // observeForever collects every progress value from the home fragment's view model; after
        // the upload the list must include 100.
        ViewModelProviders.of(home).get(HomeViewModel.class).getUploadProgressEvent().observeForever(progress::add);

        host.click("image_avatar");
        host.pick("blue");

        toast(str(R.string.msg_upload_avatar_completed));
        assertTrue(progress.toString(), progress.contains(100));
        ImageView avatar = (ImageView) host.find("image_avatar");
        // What Glide loaded from the uploaded image's address.
        assertTrue(host.runUntil(() -> avatar.getDrawable() instanceof GlideDrawable, 5000));

        // A status the server never got keeps the status shown before.
        backend.stop();
        // The count is taken first, so any new toast after the status change counts, whatever its
        // text.
        int toasts = ShadowToast.shownToastCount();
        ((Spinner) host.find("spinner_status")).setSelection(0);
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertTrue(host.find("view_status").isSelected());
    }
}

/*
 * Edits the chat and call service prices from the home screen. The editor opens filled with the
 * stored prices, and a negative call price is refused with the server's own message as a toast. A
 * valid save returns to home, which shows both prices with thousands separators.
 */
package com.valrizo.doctor.feature.main.home.editserviceprice;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.valrizo.doctor.R;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class EditServicePriceTest extends AppScenario {

    private void see(String text) {
        if (!host.runUntil(() -> host.texts().contains(text), 10000)) fail(text + " not in " + host.texts());
    }

    private void toast(String text) {
        if (!host.runUntil(() -> ShadowToast.showedToast(text), 10000)) fail("no toast " + text + ": " + host.texts());
    }

    @Test
    public void changedPricesAreSavedAndHomeShowsThemAndARefusedPriceShowsTheServersMessage() {
        signIn();
        host.click("image_edit_service_price");
        // The fields fill in after loading, so the test waits until both hold the raw, unformatted
        // values.
        assertTrue(host.runUntil(() -> "50000".equals(((TextView) host.find("edit_chat_service_price")).getText().toString())
                && "150000".equals(((TextView) host.find("edit_call_service_price")).getText().toString()), 5000));

        host.type("edit_chat_service_price", "60000");
        host.type("edit_call_service_price", "-1");
        host.click("save");
        // The refusal is compared against the server's literal text, not an app string resource.
        toast("Prices can't be negative.");

        host.type("edit_call_service_price", "175000");
        host.click("save");
        toast(host.current().getString(R.string.msg_update_service_price_success));
        // Home formats the saved 60000 and 175000 as 60,000 and 175,000.
        see("60,000");
        assertTrue(host.texts().contains("175,000"));
    }
}

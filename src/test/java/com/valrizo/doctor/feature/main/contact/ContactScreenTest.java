/*
 * Checks the contact list the same way as the call history list (load, filter by keyword, failed
 * search, pull to refresh). It then stops the backend and refreshes again, expecting an error
 * toast while the names stay listed and the loading indicator is hidden.
 */
package com.valrizo.doctor.feature.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valrizo.host.AppScenario;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class ContactScreenTest extends AppScenario {

    @Test
    public void contactsListSearchByKeywordAndPullToRefreshShowsAllAgain() throws Exception {
        List<String> names = Arrays.asList("Minh Pham", "Hoa Le", "Nam Vo");
        signIn();
        host.click("item_contact");
        assertTrue(host.runUntil(() -> host.texts().containsAll(names), 5000));

        host.type("edit_search", "nam");
        assertTrue(host.runUntil(() -> !host.texts().contains("Minh Pham"), 5000));
        assertTrue(host.texts().contains("Nam Vo") && !host.texts().contains("Hoa Le"));

        searchAgainAfterAFailedSearch();

        host.pull("swipe_refresh_contact");
        assertTrue(host.runUntil(() -> host.texts().containsAll(names), 5000));

        backend.stop();
        host.pull("swipe_refresh_contact");
        // The toast is read as the last entry of texts(), where toasts carry a "toast: " prefix;
        // size() - 1 is safe because the names were listed just before.
        assertTrue(host.runUntil(() -> host.texts().get(host.texts().size() - 1).startsWith("toast: "), 5000));
        assertTrue(host.texts().containsAll(names));
        // A failed refresh must still end with the loading indicator hidden, not only a successful
        // one.
        assertEquals(View.GONE, host.find("progress_loading").getVisibility());
    }
}

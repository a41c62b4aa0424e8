/*
 * Drives the call history screen after sign-in: it waits for all six row texts, types a keyword
 * into the search box and checks that the list narrows to the matching row, runs the inherited
 * failed-search step, then pulls to refresh and expects every row back.
 */
package com.valrizo.doctor.feature.main.callhistory;

import static org.junit.Assert.assertTrue;

import com.valrizo.host.AppScenario;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryScreenTest extends AppScenario {

    @Test
    public void callHistoryListSearchByKeywordAndPullToRefreshShowsAllAgain() throws Exception {
        List<String> all = Arrays.asList("Minh Pham", "Call ended", "Hoa Le", "Rejected call", "Nam Vo", "Missed call");
        signIn();
        host.click("item_call_history");
        assertTrue(host.runUntil(() -> host.texts().containsAll(all), 5000));

        host.type("edit_search", "nam");
        // The wait is for a non-matching row to vanish, because the matching row is already on
        // screen before the filter runs.
        assertTrue(host.runUntil(() -> !host.texts().contains("Minh Pham"), 5000));
        assertTrue(host.texts().contains("Nam Vo") && !host.texts().contains("Hoa Le"));

        searchAgainAfterAFailedSearch();

        host.pull("swipe_refresh_call_history");
        assertTrue(host.runUntil(() -> host.texts().containsAll(all), 5000));
    }
}

/*
 * Checks the paged notification list. The first page holds 20 rows, scrolling to the end loads the
 * remaining 5, and a further page adds nothing. The first row then opens a detail screen, and back
 * returns to the list. A second test stops the backend before the next page and expects an error
 * toast with the 20 rows kept.
 */
package com.valrizo.doctor.feature.main.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest extends AppScenario {

    @Test
    public void scrollingToTheEndLoadsTheRestUntilNothingIsLeftAndARowOpensItsDetail() {
        signIn();
        host.click("item_notification");
        assertTrue(host.runUntil(() -> host.texts().contains("System update #25"), 5000));
        assertEquals(20, rows());

        scrollToEnd();
        assertTrue(host.runUntil(() -> rows() == 25, 5000));
        scrollToEnd();
        // The list is scrolled again so the later rows are drawn before #10 is looked for.
        assertTrue(host.runUntil(() -> host.texts().contains("System update #10"), 5000));
        // The 25 are all there: the next page is empty and nothing more is added.
        scrollToEnd();
        host.run(1000);
        assertEquals(25, rows());

        list().scrollToPosition(0);
        host.run(300);
        // The first row is tapped only after scrolling back to the top, so it is #25, whose
        // summary and time the detail must show.
        list().getChildAt(0).performClick();
        assertTrue(host.runUntil(() -> host.find("text_summary") != null, 5000));
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("System update #25",
                "The service will be briefly unavailable for maintenance tonight.", "09:30 - 20/03/2024")));
        host.back();
        assertTrue(host.runUntil(() -> host.find("recycler_notification") != null, 5000));
    }

    @Test
    public void aFailedNextPageShowsTheErrorAndKeepsTheFirstPage() {
        signIn();
        host.click("item_notification");
        assertTrue(host.runUntil(() -> rows() == 20, 5000));
        backend.stop();
        scrollToEnd();
        // The error is read as the last texts() entry with the "toast: " prefix.
        assertTrue(host.runUntil(() -> host.texts().get(host.texts().size() - 1).startsWith("toast: "), 5000));
        assertEquals(20, rows());
    }

    private RecyclerView list() {
        return (RecyclerView) host.find("recycler_notification");
    }

    /** Notification rows, without the loading footer. */
    private int rows() {
        // Subtracts one for the footer, so an adapter holding 21 items gives 20 rows.
        return list().getAdapter().getItemCount() - 1;
    }

    private void scrollToEnd() {
        // A scroll far longer than the list moves it to its end, and 300 ms lets the next-page
        // load run.
        list().scrollBy(0, 100000);
        host.run(300);
    }
}

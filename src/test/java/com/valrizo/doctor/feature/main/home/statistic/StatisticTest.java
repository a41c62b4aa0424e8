/*
 * Checks the statistics screen. The monthly figures must appear once it opens. The test then
 * drives refreshes by calling the fragment's refresh listener directly and records each status
 * that the view model's statistics event emits. A successful refresh must start with LOADING and
 * reach SUCCESS. With the backend stopped, the last status must be ERROR while the month already
 * shown stays listed.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.doctor.R;
import com.valrizo.host.AppScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class StatisticTest extends AppScenario {

    @Test
    public void statisticsListMonthsAndPullToRefreshFetchesAgainKeepingTheListOnError() {
        signIn();
        host.click("button_statistic");
        assertTrue(host.runUntil(() -> host.texts().containsAll(Arrays.asList("June / 2024", "Income: 600,000",
                "Calls: 18", "New patients: 6/16")), 10000));

        Fragment screen = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);
        List<Response.Status> states = new ArrayList<>();
        ViewModelProviders.of(screen).get(StatisticViewModel.class).getFetchStatisticsEvent()
                .observeForever(r -> states.add(r.status));
        // observeForever hands over the current value at once, so the list is cleared to hold only
        // statuses from the refreshes below.
        states.clear();
        // A finished pull calls the layout's refresh listener, the screen.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) screen;
        pull.onRefresh();
        assertTrue(host.runUntil(() -> states.contains(Response.Status.SUCCESS), 10000));
        assertEquals(Response.Status.LOADING, states.get(0));

        backend.stop();
        pull.onRefresh();
        // Only the latest status is checked, because statuses from earlier refreshes are still in
        // the list.
        assertTrue(host.runUntil(() -> states.get(states.size() - 1) == Response.Status.ERROR, 10000));
        assertTrue(host.texts().contains("June / 2024"));
    }
}

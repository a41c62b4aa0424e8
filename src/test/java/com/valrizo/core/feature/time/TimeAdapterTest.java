/*
 * Binds three hour chips into a four-column grid laid out as in the clinic editor, and clicks
 * their item views. While disabled, a tap checks nothing; while enabled, taps toggle hours on and
 * off, and resetItemsState clears them. With setIndicator(true), a tap checks nothing, yet the
 * first chip is drawn selected after rebinding.
 */
package com.valrizo.core.feature.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrizo.core.common.model.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The hour chips behind a day's plan: taps toggle hours only while the grid is enabled (a day
 * today or later is selected), and never on a clinic's read-only indicator grid.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAdapterTest {

    @Test
    public void tapsToggleCheckedHoursOnlyWhenEnabled() {
        TimeAdapter adapter = new TimeAdapter();
        adapter.addAll(Arrays.asList(new Time("07h-08h", 7), new Time("08h-09h", 8), new Time("09h-10h", 9)));
        // Laid out as in EditClinicFragment: a four-column grid.
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        grid.setAdapter(adapter);
        layout(grid);

        View chip7 = grid.findViewHolderForAdapterPosition(0).itemView;
        View chip9 = grid.findViewHolderForAdapterPosition(2).itemView;

        adapter.setItemsEnable(false);
        chip9.performClick();
        assertEquals(Collections.emptyList(), adapter.getCheckedHours());

        adapter.setItemsEnable(true);
        chip9.performClick();
        chip7.performClick();
        // getCheckedHours comes back in hour order, 7 then 9, even though 9 was tapped first.
        assertEquals(Arrays.asList(7, 9), adapter.getCheckedHours());

        chip9.performClick();
        assertEquals(Collections.singletonList(7), adapter.getCheckedHours());

        adapter.resetItemsState();
        assertEquals(Collections.emptyList(), adapter.getCheckedHours());

        adapter.setIndicator(true);
        chip7.performClick();
        assertEquals(Collections.emptyList(), adapter.getCheckedHours());
        adapter.notifyDataSetChanged();
        layout(grid);
        // In indicator mode, position 0 shows as selected after rebinding even though no hour is
        // checked.
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    /**
     * An exact 480x800 measure and layout makes the grid create and bind its rows. Without it,
     * findViewHolderForAdapterPosition would return null.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
    }
}

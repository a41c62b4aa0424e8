/*
 * Builds a RobotoCalendarView directly and drives it the way a user would, by clicking the month
 * buttons and day cells found in its own view tree. A recording listener appends one line to
 * mEvents per callback, along with the month or time it saw at that moment. Each test can then
 * check both what fired and in what order relative to the view's own state. setUp fixes the shown
 * month at March 2024, and helpers find a day cell by its number text and read its mark image.
 */
package com.valrizo.core.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrizo.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The plan calendar of EditClinicFragment: planned days carry a mark in their month, the month
 * buttons move the shown month before the listener runs, and a tapped day is already the
 * selected day when the listener runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotoCalendarViewTest {
    private RobotoCalendarView mCalendar;
    /**
     * Each callback appends one line, so index 0 is the first event since setUp.
     */
    private final List<String> mEvents = new ArrayList<>();
    private Date mSelectedInListener;

    @Before
    public void setUp() {
        mCalendar = new RobotoCalendarView(RuntimeEnvironment.getApplication());
        mCalendar.setRobotoCalendarListener(new RobotoCalendarView.RobotoCalendarListener() {
            @Override
            public void onDayClick(Date date) {
                mEvents.add("day " + date.getTime());
                // Read inside the callback, which proves the selection is set before onDayClick
                // runs, not after.
                mSelectedInListener = mCalendar.getSelectedDay();
            }

            @Override
            public void onDayLongClick(Date date) {
                mEvents.add("long " + date.getTime());
            }

            @Override
            public void onRightButtonClick() {
                // The month is read inside the callback, so it shows the month already switched
                // to.
                mEvents.add("right " + month(mCalendar.getDate()));
            }

            @Override
            public void onLeftButtonClick() {
                mEvents.add("left " + month(mCalendar.getDate()));
            }
        });
        mCalendar.setDate(date(2024, Calendar.MARCH, 10, 9));
    }

    @Test
    public void plannedDaysAreMarkedInTheirMonthAcrossNavigation() {
        // The afternoon hour does not matter: marks match on the day, so March 15 shows as marked.
        mCalendar.markCircleImage1(date(2024, Calendar.MARCH, 15, 14));
        mCalendar.markCircleImage1(date(2024, Calendar.APRIL, 2, 0));

        assertTrue(isMarked(15));
        assertFalse(isMarked(16));
        // The April mark is not shown while March is displayed; the 2 found here is March's.
        assertFalse(isMarked(2));

        mCalendar.findViewById(R.id.button_calendar_right).performClick();
        // Calendar months count from zero, so the line reads right 3.
        assertEquals("right " + Calendar.APRIL, mEvents.get(0));
        assertTrue(isMarked(2));
        assertFalse(isMarked(15));

        mCalendar.findViewById(R.id.button_calendar_left).performClick();
        assertEquals("left " + Calendar.MARCH, mEvents.get(1));
        assertTrue(isMarked(15));

        mCalendar.clearMarks();
        assertFalse(isMarked(15));
    }

    @Test
    public void tappedDayIsSelectedBeforeTheListenerRuns() {
        // Midnight is the time the tapped day is delivered with, so the two dates compare equal.
        Date day20 = date(2024, Calendar.MARCH, 20, 0);

        ((View) dayText(20).getParent()).performClick();

        assertEquals("day " + day20.getTime(), mEvents.get(0));
        assertEquals(day20, mSelectedInListener);
        assertTrue(dayText(20).isSelected());

        // The month is left and the selection cleared, as EditClinicFragment does on navigation.
        mCalendar.findViewById(R.id.button_calendar_right).performClick();
        mCalendar.clearSelectedDay();
        assertNull(mCalendar.getSelectedDay());
    }

    private static int month(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    private static Date date(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so minutes, seconds and milliseconds are 0 and two
        // calls with the same arguments give equal times.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }

    private boolean isMarked(int day) {
        View cell = (View) dayText(day).getParent();
        return cell.findViewById(R.id.image_calendar_mark).getVisibility() == View.VISIBLE;
    }

    /** The visible day number of the shown month. */
    private TextView dayText(int day) {
        TextView found = find(mCalendar.findViewById(R.id.layout_calendar_days), String.valueOf(day));
        if (found == null) throw new AssertionError("No day " + day + " shown");
        return found;
    }

    private static TextView find(View view, String text) {
        // Hidden cells are skipped along with their children, so only the shown month's numbers
        // are found.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && view.getId() == R.id.text_calendar_day
                && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The search is depth-first, and the first visible match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

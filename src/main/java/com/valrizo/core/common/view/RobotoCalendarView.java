package com.valrizo.core.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrizo.core.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: a header with the month and previous/next buttons, the week-day labels and a
 * grid of day cells. A tapped day becomes the selected day and is reported to the listener; days
 * can carry a mark (a small circle under the number). Everything uses the device's default time
 * zone and locale, including the first day of the week.
 */
public class RobotoCalendarView extends LinearLayout {
    private static final int DAYS_IN_WEEK = 7;
    private static final int MAX_WEEKS = 6;

    /**
     * Day taps and long taps report the day at 00:00. The view has already switched month or
     * selected the day when these are called, so getDate and getSelectedDay return the new values.
     */
    public interface RobotoCalendarListener {
        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }

    private final Calendar mCurrentCalendar = Calendar.getInstance();
    @Nullable
    private Calendar mSelectedDay;
    // Marked days as yyyymmdd keys, so a mark stays with its date when the month changes.
    private final Set<Integer> mMarkedDays = new HashSet<>();

    private RobotoCalendarListener mListener;

    private TextView mMonthText;
    private LinearLayout[] mWeekRows;
    private TextView[] mDayTexts;
    private ImageView[] mDayMarks;
    private View[] mDayCells;
    // Day of month shown by each cell, or 0 for a cell outside the displayed month.
    private int[] mCellDays;

    public RobotoCalendarView(Context context) {
        super(context);
        init(context);
    }

    public RobotoCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_roboto_calendar, this, true);

        mMonthText = findViewById(R.id.text_calendar_month);
        findViewById(R.id.button_calendar_left).setOnClickListener(v -> moveMonth(-1));
        findViewById(R.id.button_calendar_right).setOnClickListener(v -> moveMonth(1));

        buildWeekDays(context);
        buildDayCells(inflater);
        updateView();
    }

    private void buildWeekDays(Context context) {
        LinearLayout weekDaysLayout = findViewById(R.id.layout_calendar_week_days);
        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        int firstDayOfWeek = mCurrentCalendar.getFirstDayOfWeek();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            // Calendar's days of week run 1 (Sunday) to 7 (Saturday).
            int dayOfWeek = (firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1;
            TextView label = new TextView(context);
            label.setText(names[dayOfWeek]);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(getResources().getColor(R.color.view_text_secondary));
            weekDaysLayout.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void buildDayCells(LayoutInflater inflater) {
        LinearLayout daysLayout = findViewById(R.id.layout_calendar_days);
        int cellCount = DAYS_IN_WEEK * MAX_WEEKS;
        mWeekRows = new LinearLayout[MAX_WEEKS];
        mDayCells = new View[cellCount];
        mDayTexts = new TextView[cellCount];
        mDayMarks = new ImageView[cellCount];
        mCellDays = new int[cellCount];

        for (int week = 0; week < MAX_WEEKS; week++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            daysLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mWeekRows[week] = row;

            for (int day = 0; day < DAYS_IN_WEEK; day++) {
                final int index = week * DAYS_IN_WEEK + day;
                View cell = inflater.inflate(R.layout.item_calendar_day, row, false);
                row.addView(cell);
                mDayCells[index] = cell;
                mDayTexts[index] = cell.findViewById(R.id.text_calendar_day);
                mDayMarks[index] = cell.findViewById(R.id.image_calendar_mark);

                cell.setOnClickListener(v -> {
                    Date date = selectCell(index);
                    if (date != null && mListener != null) mListener.onDayClick(date);
                });
                cell.setOnLongClickListener(v -> {
                    Date date = selectCell(index);
                    if (date != null && mListener != null) mListener.onDayLongClick(date);
                    return date != null;
                });
            }
        }
    }

    private void moveMonth(int months) {
        mCurrentCalendar.add(Calendar.MONTH, months);
        updateView();
        if (mListener == null) return;
        if (months < 0) {
            mListener.onLeftButtonClick();
        } else {
            mListener.onRightButtonClick();
        }
    }

    /**
     * Selects the day shown in the cell and returns it at 00:00, or null for an empty cell.
     */
    @Nullable
    private Date selectCell(int index) {
        int day = mCellDays[index];
        if (day == 0) return null;
        Calendar selected = dayOfDisplayedMonth(day);
        mSelectedDay = selected;
        updateView();
        return selected.getTime();
    }

    private Calendar dayOfDisplayedMonth(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mCurrentCalendar.get(Calendar.YEAR), mCurrentCalendar.get(Calendar.MONTH), day);
        return calendar;
    }

    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000
                + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return dayKey(calendar);
    }

    private void updateView() {
        mMonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(mCurrentCalendar.getTime()));

        Calendar firstOfMonth = dayOfDisplayedMonth(1);
        int offset = (firstOfMonth.get(Calendar.DAY_OF_WEEK) - mCurrentCalendar.getFirstDayOfWeek() + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        int daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selectedKey = mSelectedDay != null ? dayKey(mSelectedDay) : -1;
        int monthKey = dayKey(firstOfMonth) - 1;

        for (int index = 0; index < mDayCells.length; index++) {
            int day = index - offset + 1;
            boolean inMonth = day >= 1 && day <= daysInMonth;
            mCellDays[index] = inMonth ? day : 0;
            View cell = mDayCells[index];
            cell.setVisibility(inMonth ? VISIBLE : INVISIBLE);
            cell.setClickable(inMonth);
            cell.setLongClickable(inMonth);
            if (!inMonth) {
                mDayTexts[index].setText("");
                mDayTexts[index].setSelected(false);
                mDayMarks[index].setVisibility(INVISIBLE);
                continue;
            }
            int key = monthKey + day;
            mDayTexts[index].setText(String.valueOf(day));
            mDayTexts[index].setSelected(key == selectedKey);
            mDayMarks[index].setVisibility(mMarkedDays.contains(key) ? VISIBLE : INVISIBLE);
        }

        // A week row that starts after the last day is left out.
        for (int week = 0; week < MAX_WEEKS; week++) {
            int firstDayOfRow = week * DAYS_IN_WEEK - offset + 1;
            mWeekRows[week].setVisibility(firstDayOfRow <= daysInMonth ? VISIBLE : GONE);
        }
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        mListener = listener;
    }

    /**
     * Shows the month of the given date. The selection and the marks are kept.
     */
    public void setDate(Date date) {
        mCurrentCalendar.setTime(date);
        updateView();
    }

    /**
     * A date in the displayed month: the one given to setDate, moved by whole months with the
     * buttons.
     */
    public Date getDate() {
        return mCurrentCalendar.getTime();
    }

    @Nullable
    public Date getSelectedDay() {
        return mSelectedDay != null ? mSelectedDay.getTime() : null;
    }

    public void clearSelectedDay() {
        mSelectedDay = null;
        updateView();
    }

    public void markCircleImage1(Date date) {
        mMarkedDays.add(dayKey(date));
        updateView();
    }

    public void clearMarks() {
        mMarkedDays.clear();
        updateView();
    }
}

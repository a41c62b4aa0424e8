package com.valrizo.core.common.utils;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Patterns are SimpleDateFormat patterns, read in the device's locale and time zone.
 */
public class DateTimeUtils {
    private DateTimeUtils() {
    }

    /**
     * The date in the pattern, or null when it is null or does not parse.
     */
    @Nullable
    public static Date convertToDate(@Nullable String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getStringByPattern(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Reformats a date from one pattern to another. A value that does not parse is returned as it
     * is.
     */
    public static String getStringByPattern(@Nullable String date, String fromPattern, String toPattern) {
        Date parsed = convertToDate(date, fromPattern);
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
    }

    /**
     * True when the date parses and falls in the current year.
     */
    public static boolean isCurrentYear(@Nullable String date, String pattern) {
        Date parsed = convertToDate(date, pattern);
        if (parsed == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(parsed);
        return calendar.get(Calendar.YEAR) == currentYear;
    }

    /**
     * A calendar at midnight (start of day) of the given time.
     */
    public static Calendar getCalendarWithoutTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * True when the date's day is before today; times of day are ignored, so today is not before.
     */
    public static boolean beforeWithoutTime(Date date) {
        long day = getCalendarWithoutTime(date.getTime()).getTimeInMillis();
        long today = getCalendarWithoutTime(System.currentTimeMillis()).getTimeInMillis();
        return day < today;
    }
}

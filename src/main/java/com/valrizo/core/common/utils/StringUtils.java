package com.valrizo.core.common.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern COMBINING_MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private StringUtils() {
    }

    /**
     * Strips diacritics so searches match with or without them: "Nguyễn Đức" becomes
     * "Nguyen Duc". Vietnamese đ/Đ is not a combining mark, so it is mapped on its own.
     */
    public static String removeAccent(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return COMBINING_MARKS.matcher(decomposed).replaceAll("")
                .replace('đ', 'd')
                .replace('Đ', 'D');
    }

    /**
     * A number with thousands grouped by commas and at most two decimals, without a unit:
     * 1500000 becomes "1,500,000" and 4.5 becomes "4.5".
     */
    public static String convertToCurrencyText(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /**
     * A duration in seconds spelled out with the given unit labels, leaving out zero parts:
     * 3725 becomes "1 hour 2 min 5 sec". Zero (or less) gives "0 sec".
     */
    public static String convertToTimeText(long durationSeconds, String day, String hour, String minute, String second) {
        long days = durationSeconds / 86400;
        long hours = durationSeconds % 86400 / 3600;
        long minutes = durationSeconds % 3600 / 60;
        long seconds = durationSeconds % 60;

        List<String> parts = new ArrayList<>();
        if (days > 0) parts.add(days + " " + day);
        if (hours > 0) parts.add(hours + " " + hour);
        if (minutes > 0) parts.add(minutes + " " + minute);
        if (seconds > 0) parts.add(seconds + " " + second);
        if (parts.isEmpty()) parts.add("0 " + second);
        return TextUtils.join(" ", parts);
    }

    public static boolean isValidEmail(@Nullable String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The items joined by ", ": [1, 2, 3] becomes "1, 2, 3"; null gives "".
     */
    public static String toString(@Nullable List<Integer> items) {
        if (items == null) {
            return "";
        }
        return TextUtils.join(", ", items);
    }
}

/*
 * Pins down the accent stripping used by the dialog search and the grouped number format used for
 * amounts.
 */
package com.valrizo.core.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat-dialog search matches names typed with or without Vietnamese accents, and prices,
 * balances and ratings show as grouped numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    /** As ChatDialogAdapter filters: both sides lower-cased and stripped of accents. */
    private static boolean matches(String dialogName, String query) {
        // Lower-casing comes before stripping on both sides, so differences of case and accent are
        // both ignored.
        return StringUtils.removeAccent(dialogName.toLowerCase())
                .contains(StringUtils.removeAccent(query.toLowerCase()));
    }

    @Test
    public void searchIgnoresAccents() {
        // The stroked Đ becomes a plain D rather than being dropped.
        assertEquals("Nguyen Van Duc", StringUtils.removeAccent("Nguyễn Văn Đức"));
        assertTrue(matches("Trần Thị Hồng", "hong"));
        assertTrue(matches("Trần Thị Hồng", "THỊ HỒ"));
        // Matching also works in reverse: an accented query finds a plain name, because the query
        // is stripped too.
        assertTrue(matches("Le Duc Anh", "Đức"));
        // Accents are removed, not loosened, so u never matches o.
        assertFalse(matches("Trần Thị Hồng", "hung"));
    }

    @Test
    public void currencyTextGroupsThousandsAndKeepsUpToTwoDecimals() {
        assertEquals("1,500,000", StringUtils.convertToCurrencyText(1500000));
        assertEquals("250,000", StringUtils.convertToCurrencyText(250000.0));
        assertEquals("4.5", StringUtils.convertToCurrencyText(4.5));
        // 10 / 3 = 3.333…, which is cut to two decimals: 3.33.
        assertEquals("3.33", StringUtils.convertToCurrencyText(10.0 / 3));
        // Zero shows no decimal part.
        assertEquals("0", StringUtils.convertToCurrencyText(0));
    }
}

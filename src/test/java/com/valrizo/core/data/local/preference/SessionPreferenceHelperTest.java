/*
 * Checks that SessionPreferenceHelper holds writes back between edit and commit, reads a missing
 * key as an empty string, and keeps doubles as text.
 */
package com.valrizo.core.data.local.preference;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionPreferenceHelperTest {

    @Test
    public void bulkEditWritesNothingUntilCommit() {
        SessionPreferenceHelper first = new SessionPreferenceHelper(RuntimeEnvironment.getApplication());
        SessionPreferenceHelper other = new SessionPreferenceHelper(RuntimeEnvironment.getApplication());

        first.edit();
        first.put(SessionPreferenceHelper.Key.ACCESS_TOKEN, "token");
        // Another instance on the same application still sees empty text, because the put is held
        // back until commit.
        assertEquals("", other.getString(SessionPreferenceHelper.Key.ACCESS_TOKEN));

        first.commit();
        assertEquals("token", other.getString(SessionPreferenceHelper.Key.ACCESS_TOKEN));

        // clear wipes committed values too, and the other instance sees the change.
        first.clear();
        assertEquals("", other.getString(SessionPreferenceHelper.Key.ACCESS_TOKEN));
    }

    @Test
    public void doublesRoundTripAsStringsAndBadTextFallsBack() {
        SessionPreferenceHelper pref = new SessionPreferenceHelper(RuntimeEnvironment.getApplication());
        pref.put("value", 12.5d);
        assertEquals(12.5d, pref.getDouble("value"), 0d);
        pref.put("value", "not a number");
        // Text that does not parse as a double yields the given default, here 3.
        assertEquals(3d, pref.getDouble("value", 3d), 0d);
    }
}

/*
 * Points the preference helper at the qb_pref file; Key names the stored user and recipient id
 * entries.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QBPreferenceHelper extends BasePreferenceHelper {

    /**
     * Kept a constant expression so it can be read while the base constructor runs.
     */
    private final String PREFERENCE_NAME = "qb_pref";

    @Inject
    QBPreferenceHelper(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public static class Key {
        public static final String USER = "qb_user";
        public static final String RECIPIENT_ID = "qb_recipient_id";
    }
}

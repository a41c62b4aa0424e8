/*
 * Points the preference helper at the app_pref file; Key lists its key names.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferenceHelper extends BasePreferenceHelper {

    /**
     * Because this is a constant expression, getPreferenceName can read it while the base
     * constructor runs, before subclass fields are assigned.
     */
    private final String APP_PREFERENCE_NAME = "app_pref";

    @Inject
    public AppPreferenceHelper(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return APP_PREFERENCE_NAME;
    }

    public static class Key {
        public static final String LAST_CACHE = "last_cache";
    }
}

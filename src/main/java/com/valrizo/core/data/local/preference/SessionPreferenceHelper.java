/*
 * Points the preference helper at the session_pref file, whose keys hold the access token, its
 * type, the refresh token and an expiry value.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionPreferenceHelper extends BasePreferenceHelper {

    /**
     * A constant expression, so getPreferenceName can read it during base construction.
     */
    private final String PREFERENCE_NAME = "session_pref";

    @Inject
    SessionPreferenceHelper(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public static class Key {
        public static final String ACCESS_TOKEN = "access_token";
        public static final String TOKEN_TYPE = "token_type";
        public static final String REFRESH_TOKEN = "refresh_token";
        public static final String EXPIRED_IN = "expired_in";
    }
}

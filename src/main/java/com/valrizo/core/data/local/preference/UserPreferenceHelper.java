/*
 * Points the preference helper at the user_pref file. Key lists the profile entries kept there:
 * name, avatar URL, vote, rate, status, balance, hospital, department, and separate call and chat
 * prices.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPreferenceHelper extends BasePreferenceHelper {

    /**
     * Must stay a constant expression, because the base constructor calls getPreferenceName before
     * this class's fields are assigned.
     */
    private final String PREFERENCE_NAME = "user_pref";

    @Inject
    UserPreferenceHelper(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public static class Key {
        public static final String NAME = "name";
        public static final String AVATAR_URL = "avatar_url";
        public static final String VOTE = "vote";
        public static final String RATE = "rate";
        public static final String STATUS = "status";
        public static final String BALANCE = "balance";
        public static final String HOSPITAL = "hospital";
        public static final String DEPARTMENT = "department";
        public static final String PRICE_CALL = "price_call";
        public static final String PRICE_CHAT = "price_chat";
    }
}

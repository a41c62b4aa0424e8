/*
 * Wraps one named SharedPreferences file in typed put and get methods. Each write either commits
 * at once or, between edit and commit, is gathered in one shared editor and committed together.
 * Doubles are stored as strings, and getters called without a default fall back to zero, false or
 * the empty string.
 */
package com.valrizo.core.data.local.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("ApplySharedPref")
public abstract class BasePreferenceHelper {

    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * True only between edit and commit; while it is set, doEdit and doCommit leave the shared
     * editor alone, so puts accumulate.
     */
    private boolean mBulkUpdate = false;

    public BasePreferenceHelper(Context context) {
        // getPreferenceName is called during construction, so a subclass must return a value that
        // does not depend on its own fields already being assigned.
        mPref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    protected abstract String getPreferenceName();

    public void put(String key, String value) {
        doEdit();
        mEditor.putString(key, value);
        doCommit();
    }

    public void put(String key, int value) {
        doEdit();
        mEditor.putInt(key, value);
        doCommit();
    }

    public void put(String key, boolean value) {
        doEdit();
        mEditor.putBoolean(key, value);
        doCommit();
    }

    public void put(String key, float value) {
        doEdit();
        mEditor.putFloat(key, value);
        doCommit();
    }

    public void put(String key, double value) {
        doEdit();
        // Stored as text: writing 2.5 stores "2.5", which getDouble parses back.
        mEditor.putString(key, String.valueOf(value));
        doCommit();
    }

    public void put(String key, long value) {
        doEdit();
        mEditor.putLong(key, value);
        doCommit();
    }

    public String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

    public String getString(String key) {
        return mPref.getString(key, "");
    }

    public int getInt(String key) {
        return mPref.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPref.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return mPref.getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return mPref.getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return mPref.getFloat(key, 0);
    }

    public float getFloat(String key, float defaultValue) {
        return mPref.getFloat(key, defaultValue);
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double defaultValue) {
        try {
            // A non-numeric stored string returns the default. If the key holds a non-string type,
            // getString throws ClassCastException, which is not caught here.
            return Double.valueOf(mPref.getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public void remove(String... key) {
        doEdit();
        for (String k : key) {
            mEditor.remove(k);
        }
        doCommit();
    }

    public void clear() {
        doEdit();
        mEditor.clear();
        doCommit();
    }

    /**
     * Starts a batch. Calling edit again replaces the editor and drops the uncommitted changes.
     */
    public void edit() {
        mBulkUpdate = true;
        mEditor = mPref.edit();
    }

    /**
     * Must follow edit; without it mEditor may be null and this throws NullPointerException.
     */
    public void commit() {
        mBulkUpdate = false;
        mEditor.commit();
        mEditor = null;
    }

    private void doEdit() {
        if (!mBulkUpdate && mEditor == null) {
            mEditor = mPref.edit();
        }
    }

    private void doCommit() {
        if (!mBulkUpdate && mEditor != null) {
            mEditor.commit();
            mEditor = null;
        }
    }
}

/*
 * Callback for telling a listener that call histories have finished loading.
 */
package com.valrizo.core.feature.callhistory;

public interface CallHistoryFragmentCallback {

    void onCallHistoriesLoaded();
}

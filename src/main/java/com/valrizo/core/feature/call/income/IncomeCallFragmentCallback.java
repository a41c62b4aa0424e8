/*
 * Lets the host activity learn whether the user accepted or rejected the call.
 */
package com.valrizo.core.feature.call.income;

public interface IncomeCallFragmentCallback {
    void onAcceptCurrentSession();
    void onRejectCurrentSession();
}

package com.valrizo.core.common.listener;

import android.widget.AdapterView;

/**
 * An AdapterView.OnItemSelectedListener for spinners that only care about a selection; clearing
 * the selection is ignored.
 */
public abstract class OnSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

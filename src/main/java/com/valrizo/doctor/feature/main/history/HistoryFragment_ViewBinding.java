/*
 * Binds HistoryFragment's list and two spinners to views found under the given root view. unbind
 * clears those references and throws if it is called a second time.
 */
package com.valrizo.doctor.feature.main.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or the view has a
    // different type.
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'historyRecycler'", RecyclerView.class);
    target.clinicSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_clinic, "field 'clinicSpinner'", Spinner.class);
    target.serviceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_service, "field 'serviceSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them would throw.
    target.historyRecycler = null;
    target.clinicSpinner = null;
    target.serviceSpinner = null;
  }
}

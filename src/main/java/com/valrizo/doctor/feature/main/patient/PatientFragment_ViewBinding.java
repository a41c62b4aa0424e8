/*
 * Connects the fragment's layout to its field and click handlers. The constructor looks up the
 * history list and the two buttons, requiring each to exist, and routes taps to onCallClicked and
 * onChatClicked; unbind undoes all of that once.
 */
package com.valrizo.doctor.feature.main.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  private View view2131296757;

  private View view2131296759;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field or method if the id is missing from
    // the layout.
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'historyRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtCall, "method 'onCallClicked'");
    view2131296757 = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap doesn't run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChat, "method 'onChatClicked'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFragment target = this.target;
    // A second unbind is rejected, since the first one clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecycler = null;

    // Removing the listeners stops the views from holding handlers that reference the fragment.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
  }
}

/*
 * Binds the views of an EditClinicFragment layout to its fields and wires two click handlers, then
 * undoes all of it in unbind. The constructor looks up each view by id in the given source,
 * failing if a required view is missing or has the wrong type. It keeps the two clicked views so
 * that unbind can detach their listeners. unbind may run only once, and a second call throws.
 */
package com.valrizo.doctor.feature.main.home.editclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.common.view.RobotoCalendarView;
import com.valrizo.doctor.R;

public class EditClinicFragment_ViewBinding implements Unbinder {
  private EditClinicFragment target;

  /**
   * These are kept only so unbind can remove the listeners; the clinic info layout has no field on
   * the target.
   */
  private View deleteButtonView;

  private View clinicInfoView;

  @UiThread
  public EditClinicFragment_ViewBinding(EditClinicFragment target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameEdit'", EditText.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'addressEdit'", EditText.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'priceEdit'", EditText.class);
    // The delete button is fetched once and serves as both a field and a click source, so the
    // error description names both.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'deleteButton' and method 'delete'");
    target.deleteButton = Utils.castView(view, R.id.button_delete, "field 'deleteButton'", Button.class);
    deleteButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap calls delete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.planCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_plan, "field 'planCalendar'", RobotoCalendarView.class);
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'timeRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_clinic_info, "method 'onLayoutClicked'");
    clinicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditClinicFragment target = this.target;
    // Clearing the target first makes any later call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.addressEdit = null;
    target.priceEdit = null;
    target.deleteButton = null;
    target.loadingProgress = null;
    target.planCalendar = null;
    target.timeRecycler = null;

    // Removing the listeners stops clicks from reaching a fragment whose fields are gone.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    clinicInfoView.setOnClickListener(null);
    clinicInfoView = null;
  }
}

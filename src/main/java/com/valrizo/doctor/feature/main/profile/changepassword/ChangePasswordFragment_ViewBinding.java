/*
 * Connects ChangePasswordFragment's fields and click handlers to views in its inflated layout, and
 * undoes this in unbind. The constructor finds each view by id inside source, casts it to the
 * field's type and attaches click listeners that call changePassword and onLayoutClicked. unbind
 * nulls the fields and detaches the listeners so the views can be released.
 */
package com.valrizo.doctor.feature.main.profile.changepassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept only so unbind can detach this listener.
   */
  private View changePasswordButtonView;

  private View layoutFormView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has the wrong type.
    target.oldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'oldPasswordEdit'", EditText.class);
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'newPasswordEdit'", EditText.class);
    target.confirmNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_confirm_new_password, "field 'confirmNewPasswordEdit'", EditText.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_change_password, "field 'changePasswordButton' and method 'changePassword'");
    target.changePasswordButton = Utils.castView(view, R.id.button_change_password, "field 'changePasswordButton'", Button.class);
    changePasswordButtonView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap calls changePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
    layoutFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEdit = null;
    target.newPasswordEdit = null;
    target.confirmNewPasswordEdit = null;
    target.loadingProgress = null;
    target.changePasswordButton = null;

    changePasswordButtonView.setOnClickListener(null);
    changePasswordButtonView = null;
    layoutFormView.setOnClickListener(null);
    layoutFormView = null;
  }
}

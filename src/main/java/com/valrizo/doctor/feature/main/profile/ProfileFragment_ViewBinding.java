/*
 * Binds ProfileFragment's annotated fields and click handlers to the views under a given root
 * view, and undoes that on unbind. The constructor looks up each required id, casts it to the
 * field type, and attaches debounced click listeners that call pickDate, signOut, changePassword
 * and onLayoutClicked on the fragment. The four clicked views are kept in fields so unbind can
 * detach their listeners after clearing every bound field of the fragment; unbind may be called
 * only once.
 */
package com.valrizo.doctor.feature.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private ProfileFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View dobView;

  private View signOutView;

  private View changePasswordView;

  private View layoutView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // another type, so a layout change shows up at bind time rather than later as a null field.
    target.fullNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'fullNameEdit'", EditText.class);
    target.departmentEdit = Utils.findRequiredViewAsType(source, R.id.edit_department, "field 'departmentEdit'", EditText.class);
    target.hospitalSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_hospital, "field 'hospitalSpinner'", Spinner.class);
    View view;
    // edit_dob is both a field and a click target, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.edit_dob, "field 'dobEdit' and method 'pickDate'");
    target.dobEdit = Utils.castView(view, R.id.edit_dob, "field 'dobEdit'", EditText.class);
    dobView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls pickDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate();
      }
    });
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_gender, "field 'genderSpinner'", Spinner.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'addressEdit'", EditText.class);
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'phoneNumberEdit'", EditText.class);
    target.phoneNumber2Edit = Utils.findRequiredViewAsType(source, R.id.edit_phone_number_2, "field 'phoneNumber2Edit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_mail, "field 'emailEdit'", EditText.class);
    target.bankAccountNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_account_number, "field 'bankAccountNumberEdit'", EditText.class);
    target.bankNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_name, "field 'bankNameEdit'", EditText.class);
    target.bankBranchNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_branch_name, "field 'bankBranchNameEdit'", EditText.class);
    target.bankAccountNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_account_name, "field 'bankAccountNameEdit'", EditText.class);
    target.levelSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_level, "field 'levelSpinner'", Spinner.class);
    target.specialtySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_specialty, "field 'specialtySpinner'", Spinner.class);
    target.specialty2Spinner = Utils.findRequiredViewAsType(source, R.id.spinner_specialty_2, "field 'specialty2Spinner'", Spinner.class);
    target.yearExperienceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_year_experience, "field 'yearExperienceSpinner'", Spinner.class);
    target.descriptionEdit = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'descriptionEdit'", EditText.class);
    // Bound as a plain View with no cast, since the fragment only changes its visibility.
    target.actionButtonsGroup = Utils.findRequiredView(source, R.id.group_action_buttons, "field 'actionButtonsGroup'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_sign_out, "method 'signOut'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_change_password, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // Tapping the form container calls onLayoutClicked, which hides the keyboard.
    view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call already set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment holds no views once the layout is gone; any later
    // dereference of them throws NullPointerException.
    target.fullNameEdit = null;
    target.departmentEdit = null;
    target.hospitalSpinner = null;
    target.dobEdit = null;
    target.genderSpinner = null;
    target.addressEdit = null;
    target.phoneNumberEdit = null;
    target.phoneNumber2Edit = null;
    target.emailEdit = null;
    target.bankAccountNumberEdit = null;
    target.bankNameEdit = null;
    target.bankBranchNameEdit = null;
    target.bankAccountNameEdit = null;
    target.levelSpinner = null;
    target.specialtySpinner = null;
    target.specialty2Spinner = null;
    target.yearExperienceSpinner = null;
    target.descriptionEdit = null;
    target.actionButtonsGroup = null;
    target.loadingProgress = null;

    // Listeners are detached so these views no longer call back into the fragment.
    dobView.setOnClickListener(null);
    dobView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}

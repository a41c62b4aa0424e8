/*
 * Copies the two views of the forgot-password layout into the fragment's fields, and nulls them
 * again on unbind. If either id is missing or has another view type, findRequiredViewAsType fails
 * in the constructor with a message naming the field.
 */
package com.valrizo.doctor.feature.auth.forgotpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    target.adminPhoneNumberText = Utils.findRequiredViewAsType(source, R.id.text_admin_phone_number, "field 'adminPhoneNumberText'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Nulling target below makes a second unbind call fail here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminPhoneNumberText = null;
    target.loadingProgress = null;
  }
}

/*
 * Links the sign-in layout to SignInFragment. It looks up eight views into the fragment's fields
 * and attaches click listeners that call signIn, showTermsAndConditions, forgotPassword, and
 * onLayoutClicked for both the form and the root. The five views that carry a listener are also
 * kept in this object's own fields, so unbind can detach them after the fragment's fields are
 * nulled. A missing id or a wrong view type fails in the constructor with a message naming the
 * field or method.
 */
package com.valrizo.doctor.feature.auth.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Each of these fields holds a view only so unbind can remove its listener; the fragment never
   * reads them.
   */
  private View signInButtonView;

  private View termsAndConditionsView;

  private View layoutFormView;

  private View layoutRootView;

  private View forgotPasswordView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    // One local reused for each view that needs both a field cast and a listener.
    View view;
    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.layout_animation, "field 'animationLayout'", ViewGroup.class);
    target.appNameAnimationText = Utils.findRequiredViewAsType(source, R.id.text_app_name_animation, "field 'appNameAnimationText'", TextView.class);
    target.appNameText = Utils.findRequiredViewAsType(source, R.id.text_app_name, "field 'appNameText'", TextView.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'phoneNumberEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEditText'", EditText.class);
    // Found first as a plain View because the same view serves the signInButton field and the
    // signIn click.
    view = Utils.findRequiredView(source, R.id.button_sign_in, "field 'signInButton' and method 'signIn'");
    target.signInButton = Utils.castView(view, R.id.button_sign_in, "field 'signInButton'", Button.class);
    signInButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls signIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.text_terms_and_conditions, "field 'termAndConditionsText' and method 'showTermsAndConditions'");
    target.termAndConditionsText = Utils.castView(view, R.id.text_terms_and_conditions, "field 'termAndConditionsText'", TextView.class);
    termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTermsAndConditions();
      }
    });
    // The form and root layouts are bound only for clicks; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
    layoutFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onLayoutClicked'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Nulling target below means a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationLayout = null;
    target.appNameAnimationText = null;
    target.appNameText = null;
    target.phoneNumberEditText = null;
    target.passwordEditText = null;
    target.signInButton = null;
    target.loadingProgress = null;
    target.termAndConditionsText = null;

    // Detaching each listener stops a view that outlives the binding from calling into the
    // fragment after unbind.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    layoutFormView.setOnClickListener(null);
    layoutFormView = null;
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}

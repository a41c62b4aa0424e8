/*
 * Binds the dialog fragment's title, message, submit text and type image views from a source view
 * into the fragment's fields, and sends debounced clicks on the submit view to the fragment's
 * onSubmitClicked. The constructor does every lookup and wires the listener, and unbind reverses
 * this once; a second unbind throws.
 */
package com.valrizo.core.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {
  private MessageDialogFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own txtSubmit field has been
   * cleared.
   */
  private View txtSubmitView;

  @UiThread
  public MessageDialogFragment_ViewBinding(final MessageDialogFragment target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    // Looked up once as a plain View so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onSubmitClicked'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", TextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.imgType = Utils.findRequiredViewAsType(source, R.id.imgType, "field 'imgType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialogFragment target = this.target;
    // The target is nulled just below, so this guard is what makes a repeated unbind fail instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.txtSubmit = null;
    target.imgType = null;

    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
  }
}

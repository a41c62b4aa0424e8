/*
 * Connects the fragment's annotated fields and click handler to the views of its inflated layout,
 * and undoes this in unbind. The constructor looks up the two EditTexts and the ProgressBar by id.
 * It keeps the layout_form view in view7f0900ce so that unbind can remove the click listener
 * again.
 */
package com.valrizo.doctor.feature.main.home.editserviceprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class EditServicePriceFragment_ViewBinding implements Unbinder {
  private EditServicePriceFragment target;

  private View view7f0900ce;

  @UiThread
  public EditServicePriceFragment_ViewBinding(final EditServicePriceFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field when the id is missing from
    // source or has another view type.
    target.chatServicePriceEdit = Utils.findRequiredViewAsType(source, R.id.edit_chat_service_price, "field 'chatServicePriceEdit'", EditText.class);
    target.callServicePriceEdit = Utils.findRequiredViewAsType(source, R.id.edit_call_service_price, "field 'callServicePriceEdit'", EditText.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
    view7f0900ce = view;
    // The debouncing listener means rapid repeated taps on the form do not each reach
    // onLayoutClicked.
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
    EditServicePriceFragment target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatServicePriceEdit = null;
    target.callServicePriceEdit = null;
    target.loadingProgress = null;

    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}

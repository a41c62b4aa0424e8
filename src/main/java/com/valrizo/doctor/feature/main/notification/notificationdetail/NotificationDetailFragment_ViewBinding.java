/*
 * Binds the detail fragment's title, summary and date-time TextViews by id and clears them again
 * in unbind.
 */
package com.valrizo.doctor.feature.main.notification.notificationdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  @UiThread
  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws here instead of leaving the field
    // null.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleText'", TextView.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'summaryText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'dateTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailFragment target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.summaryText = null;
    target.dateTimeText = null;
  }
}

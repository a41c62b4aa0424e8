/*
 * Performs the view and resource binding for PatientCallHistoryViewHolder. The constructor looks
 * up three TextViews in the row view and copies four unit labels from that view's resources into
 * the holder's fields. unbind later clears the view references, and a second unbind throws.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class PatientCallHistoryViewHolder_ViewBinding implements Unbinder {
  private PatientCallHistoryViewHolder target;

  @UiThread
  public PatientCallHistoryViewHolder_ViewBinding(PatientCallHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view is not a
    // TextView, so a layout change shows up as soon as a row is bound.
    target.priceText = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'durationText'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'startTimeText'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The labels come from the resources of the row view's context, so they follow that context's
    // current configuration and locale.
    target.day = res.getString(R.string.text_day);
    target.hour = res.getString(R.string.text_hour);
    target.minute = res.getString(R.string.text_minute);
    target.second = res.getString(R.string.text_second);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field before clearing makes any repeated
    // unbind hit the exception above.
    PatientCallHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the string fields keep their values.
    target.priceText = null;
    target.durationText = null;
    target.startTimeText = null;
  }
}

/*
 * Performs the view and resource binding for PatientChatHistoryViewHolder. The constructor looks
 * up three TextViews and the file Button in the row view and copies six label strings from that
 * view's resources into the holder. unbind clears only the four view references, and a second call
 * throws.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class PatientChatHistoryViewHolder_ViewBinding implements Unbinder {
  private PatientChatHistoryViewHolder target;

  @UiThread
  public PatientChatHistoryViewHolder_ViewBinding(PatientChatHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or the view has a
    // different type; the file button must really be a Button.
    target.priceText = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'durationText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'descriptionText'", TextView.class);
    target.fileButton = Utils.findRequiredViewAsType(source, R.id.button_file, "field 'fileButton'", Button.class);

    // Labels are read once per binding from the row view's resources, so rows created under a
    // different configuration get that configuration's strings.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.descriptionEmpty = res.getString(R.string.text_description_empty);
    target.day = res.getString(R.string.text_day);
    target.hour = res.getString(R.string.text_hour);
    target.minute = res.getString(R.string.text_minute);
    target.second = res.getString(R.string.text_second);
    target.to = res.getString(R.string.text_to);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientChatHistoryViewHolder target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind fails with this
    // exception instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The string fields are left as they are; only the view references are released.
    target.priceText = null;
    target.durationText = null;
    target.descriptionText = null;
    target.fileButton = null;
  }
}

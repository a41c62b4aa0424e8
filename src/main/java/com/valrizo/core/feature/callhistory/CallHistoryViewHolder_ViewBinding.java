/*
 * Binds the row holder's annotated fields to views and resources. The constructor looks up each
 * view by id and fails if any is missing or of the wrong type. It reads the two colors and three
 * strings once from the row's context. unbind clears the view fields and may run only once.
 */
package com.valrizo.core.feature.callhistory;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class CallHistoryViewHolder_ViewBinding implements Unbinder {
  private CallHistoryViewHolder target;

  @UiThread
  public CallHistoryViewHolder_ViewBinding(CallHistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    target.callTypeText = Utils.findRequiredViewAsType(source, R.id.text_call_type, "field 'callTypeText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'dateTimeText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    // Colors and strings are read through the row view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.red500 = ContextCompat.getColor(context, R.color.red500);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.rejectCall = res.getString(R.string.text_call_type_reject_call);
    target.noAnswer = res.getString(R.string.text_call_type_no_answer);
    target.hungUp = res.getString(R.string.text_call_type_hung_up);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryViewHolder target = this.target;
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the color and string fields keep their values.
    target.nameText = null;
    target.callTypeText = null;
    target.dateTimeText = null;
    target.avatarImage = null;
  }
}

/*
 * Binds StatisticViewHolder's six TextViews by id from the row view and reads its five format
 * strings from resources, and unbind clears the views. A missing or wrongly typed view throws at
 * construction, naming the field it was meant for.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class StatisticViewHolder_ViewBinding implements Unbinder {
  private StatisticViewHolder target;

  @UiThread
  public StatisticViewHolder_ViewBinding(StatisticViewHolder target, View source) {
    this.target = target;

    target.monthText = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'monthText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.text_income, "field 'incomeText'", TextView.class);
    target.totalCallText = Utils.findRequiredViewAsType(source, R.id.text_total_call, "field 'totalCallText'", TextView.class);
    target.totalCallDurationText = Utils.findRequiredViewAsType(source, R.id.text_total_call_duration, "field 'totalCallDurationText'", TextView.class);
    target.totalChatText = Utils.findRequiredViewAsType(source, R.id.text_total_chat, "field 'totalChatText'", TextView.class);
    target.newPatientText = Utils.findRequiredViewAsType(source, R.id.text_new_patient, "field 'newPatientText'", TextView.class);
    // Strings are resolved through the row view's own context, so they follow that context's
    // configuration, such as its language.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.income = res.getString(R.string.text_statistic_income);
    target.totalCall = res.getString(R.string.text_statistic_total_call);
    target.totalCallDuration = res.getString(R.string.text_statistic_total_call_duration);
    target.totalChat = res.getString(R.string.text_statistic_total_chat);
    target.newPatient = res.getString(R.string.text_new_patient);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticViewHolder target = this.target;
    // Unbinding works only once; a second call throws. Only the view fields are cleared, and the
    // string fields stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthText = null;
    target.incomeText = null;
    target.totalCallText = null;
    target.totalCallDurationText = null;
    target.totalChatText = null;
    target.newPatientText = null;
  }
}

/*
 * Fills ContactViewHolder's four views from the row layout and resolves its three strings from
 * resources once, at bind time. unbind clears only the view fields, so the strings stay set. A
 * second unbind throws because target is already null.
 */
package com.valrizo.doctor.feature.main.contact;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  @UiThread
  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the expected class,
    // naming the field in the message.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    target.genderAgeText = Utils.findRequiredViewAsType(source, R.id.text_gender_age, "field 'genderAgeText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings come from the row view's context resources, so they follow that context's
    // configuration.
    target.male = res.getString(R.string.text_gender_male);
    target.female = res.getString(R.string.text_gender_female);
    target.yearsOld = res.getString(R.string.text_years_old);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.genderAgeText = null;
    target.addressText = null;
    target.avatarImage = null;
  }
}

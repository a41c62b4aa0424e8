/*
 * Looks up the fragment's views by id in the source view and stores them in the fragment's fields.
 * It routes taps on the chat and call buttons to the fragment's chat and call methods and copies
 * three strings from the resources. All of this happens at once in the constructor. unbind clears
 * the view fields and the listeners, and it may run only once, because it nulls target and a
 * second call throws IllegalStateException.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

/**
 * Binds the contact header, the history list, the chat and call buttons and the gender/age labels
 * of ContactDetailFragment; unbind must undo the views and the click listeners.
 */
public class ContactDetailFragment_ViewBinding implements Unbinder {
  private ContactDetailFragment target;

  private View buttonChatView;

  private View buttonCallView;

  @UiThread
  public ContactDetailFragment_ViewBinding(final ContactDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    target.genderAgeText = Utils.findRequiredViewAsType(source, R.id.text_gender_age, "field 'genderAgeText'", TextView.class);
    target.patientHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_patient_history, "field 'patientHistoryRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    // The two buttons are kept in fields only so unbind can remove their listeners; the fragment
    // gets no reference to them.
    view = Utils.findRequiredView(source, R.id.button_chat, "method 'chat'");
    buttonChatView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled after handling
    // one, which keeps a quick double tap from running chat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_call, "method 'call'");
    buttonCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });

    // The strings are read through the source view's context, so they follow that context's
    // current locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.male = res.getString(R.string.text_gender_male);
    target.female = res.getString(R.string.text_gender_female);
    target.yearsOld = res.getString(R.string.text_years_old);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // male, female and yearsOld stay set, since they are plain strings and hold no view.
    target.avatarImage = null;
    target.nameText = null;
    target.genderAgeText = null;
    target.patientHistoryRecycler = null;
    target.loadingProgress = null;

    buttonChatView.setOnClickListener(null);
    buttonChatView = null;
    buttonCallView.setOnClickListener(null);
    buttonCallView = null;
  }
}

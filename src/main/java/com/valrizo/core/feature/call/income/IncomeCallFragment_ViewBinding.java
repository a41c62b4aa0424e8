/*
 * Connects IncomeCallFragment's annotated fields and click handlers to its inflated layout. The
 * constructor looks up each view by ID and stores it in the fragment. It also routes clicks on the
 * reject and accept buttons to reject and accept. unbind undoes all of this, and the two view
 * fields keep the button views so their listeners can be removed then.
 */
package com.valrizo.core.feature.call.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class IncomeCallFragment_ViewBinding implements Unbinder {
  private IncomeCallFragment target;

  private View view2131493042;

  private View view2131493040;

  @UiThread
  public IncomeCallFragment_ViewBinding(final IncomeCallFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the ID is missing from the layout or the view has another type,
    // and the quoted field text appears in the message.
    target.callTypeText = Utils.findRequiredViewAsType(source, R.id.text_call_type, "field 'callTypeText'", TextView.class);
    target.callerAvatarImage = Utils.findRequiredViewAsType(source, R.id.image_caller_avatar, "field 'callerAvatarImage'", ImageView.class);
    target.callerNameText = Utils.findRequiredViewAsType(source, R.id.text_caller_name, "field 'callerNameText'", TextView.class);
    target.otherIncUsersText = Utils.findRequiredViewAsType(source, R.id.text_other_inc_users, "field 'otherIncUsersText'", TextView.class);
    target.alsoOnCallText = Utils.findRequiredViewAsType(source, R.id.text_also_on_call, "field 'alsoOnCallText'", TextView.class);
    // The button view is looked up once and reused for the field, the click listener and the
    // stored reference.
    view = Utils.findRequiredView(source, R.id.image_button_reject_call, "field 'rejectButton' and method 'reject'");
    target.rejectButton = Utils.castView(view, R.id.image_button_reject_call, "field 'rejectButton'", ImageButton.class);
    view2131493042 = view;
    // The listener calls target.reject, which is package-private so this class in the same package
    // can call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_accept_call, "field 'takeButton' and method 'accept'");
    target.takeButton = Utils.castView(view, R.id.image_button_accept_call, "field 'takeButton'", ImageButton.class);
    view2131493040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeCallFragment target = this.target;
    // A second unbind call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views once its view is gone.
    target.callTypeText = null;
    target.callerAvatarImage = null;
    target.callerNameText = null;
    target.otherIncUsersText = null;
    target.alsoOnCallText = null;
    target.rejectButton = null;
    target.takeButton = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    view2131493042.setOnClickListener(null);
    view2131493042 = null;
    view2131493040.setOnClickListener(null);
    view2131493040 = null;
  }
}

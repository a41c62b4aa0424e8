package com.valrizo.core.feature.call.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.R;

/**
 * Binds the views every conversation fragment shares: the outgoing panel, mute and hang-up. The
 * audio and video bindings extend it and run this constructor first.
 */
public class BaseConversationFragment_ViewBinding implements Unbinder {
  private BaseConversationFragment target;

  private View view7f0c01ad;

  private View view7f0c0046;

  @UiThread
  public BaseConversationFragment_ViewBinding(final BaseConversationFragment target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing from source or the view has another type.
    target.outgoingScreenLayout = Utils.findRequiredView(source, R.id.layout_outgoing_screen, "field 'outgoingScreenLayout'");
    target.outgoingOpponentsText = Utils.findRequiredViewAsType(source, R.id.text_outgoing_opponents_names, "field 'outgoingOpponentsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toggle_mic, "field 'micToggle' and method 'toggleMic'");
    target.micToggle = Utils.castView(view, R.id.toggle_mic, "field 'micToggle'", ToggleButton.class);
    view7f0c01ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleMic();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_hangup_call, "field 'hangUpButton' and method 'hangUp'");
    target.hangUpButton = Utils.castView(view, R.id.button_hangup_call, "field 'hangUpButton'", ImageButton.class);
    view7f0c0046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseConversationFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outgoingScreenLayout = null;
    target.outgoingOpponentsText = null;
    target.micToggle = null;
    target.hangUpButton = null;

    view7f0c01ad.setOnClickListener(null);
    view7f0c01ad = null;
    view7f0c0046.setOnClickListener(null);
    view7f0c0046 = null;
  }
}

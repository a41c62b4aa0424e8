/*
 * Wires an AudioConversationFragment's views from an inflated layout. The constructor runs the
 * base binding first, then looks up each required view by id, casts it and stores it in a fragment
 * field, and hooks the speaker toggle's click to changeSpeaker. unbind reverses this by nulling
 * the fields and detaching the listener before calling the base unbind, and it may succeed only
 * once per binding.
 */
package com.valrizo.core.feature.call.conversation.audio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.R;
import com.valrizo.core.feature.call.conversation.BaseConversationFragment_ViewBinding;

public class AudioConversationFragment_ViewBinding extends BaseConversationFragment_ViewBinding {
  private AudioConversationFragment target;

  private View view7f0c01ae;

  @UiThread
  public AudioConversationFragment_ViewBinding(final AudioConversationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.timerChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer_timer_audio_call, "field 'timerChronometer'", Chronometer.class);
    target.callerAvatarImage = Utils.findRequiredViewAsType(source, R.id.image_caller_avatar, "field 'callerAvatarImage'", ImageView.class);
    target.alsoOnCallText = Utils.findRequiredViewAsType(source, R.id.text_also_on_call, "field 'alsoOnCallText'", TextView.class);
    target.callerNameText = Utils.findRequiredViewAsType(source, R.id.text_caller_name, "field 'callerNameText'", TextView.class);
    target.otherOpponentsNamesText = Utils.findRequiredViewAsType(source, R.id.text_other_inc_users, "field 'otherOpponentsNamesText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toggle_speaker, "field 'speakerToggle' and method 'changeSpeaker'");
    target.speakerToggle = Utils.castView(view, R.id.toggle_speaker, "field 'speakerToggle'", ToggleButton.class);
    // The view is kept so unbind can detach its listener later, after the fragment field has been
    // nulled.
    view7f0c01ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSpeaker();
      }
    });
  }

  @Override
  public void unbind() {
    AudioConversationFragment target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerChronometer = null;
    target.callerAvatarImage = null;
    target.alsoOnCallText = null;
    target.callerNameText = null;
    target.otherOpponentsNamesText = null;
    target.speakerToggle = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment, so
    // the view no longer points back to it.
    view7f0c01ae.setOnClickListener(null);
    view7f0c01ae = null;

    // The base unbind runs only after this class's own fields and listener are cleared.
    super.unbind();
  }
}

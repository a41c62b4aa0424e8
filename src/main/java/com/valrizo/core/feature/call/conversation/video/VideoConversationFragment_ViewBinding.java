/*
 * Connects a VideoConversationFragment's layout to its fields and handlers. After the base binding
 * runs, the constructor looks up each required view by id, stores it on the fragment and attaches
 * listeners: a remote-surface click calls onRemoteSurfaceClicked, a camera toggle state change
 * calls changeCamera, and a switch-camera click calls switchCamera. The three listened-to views
 * are kept in fields so unbind can detach them. unbind nulls the fragment's fields, removes the
 * listeners and then calls the base unbind; a second call throws.
 */
package com.valrizo.core.feature.call.conversation.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.R;
import com.valrizo.core.feature.call.conversation.BaseConversationFragment_ViewBinding;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

public class VideoConversationFragment_ViewBinding extends BaseConversationFragment_ViewBinding {
  private VideoConversationFragment target;

  private View view7f0c017c;

  private View view7f0c01ac;

  private View view7f0c01af;

  @UiThread
  public VideoConversationFragment_ViewBinding(final VideoConversationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each typed lookup throws if the id is absent or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.timerChronometer = Utils.findRequiredViewAsType(source, R.id.timer_chronometer_action_bar, "field 'timerChronometer'", Chronometer.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'timerText'", TextView.class);
    target.localSurface = Utils.findRequiredViewAsType(source, R.id.surface_local, "field 'localSurface'", QBRTCSurfaceView.class);
    // The untyped view is fetched first and then cast, because the same object is also needed for
    // the listener and the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.surface_remote, "field 'remoteSurface' and method 'onRemoteSurfaceClicked'");
    target.remoteSurface = Utils.castView(view, R.id.surface_remote, "field 'remoteSurface'", QBRTCSurfaceView.class);
    view7f0c017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoteSurfaceClicked();
      }
    });
    target.opponentsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_opponents, "field 'opponentsRecycler'", RecyclerView.class);
    target.connectionStatusLocalText = Utils.findRequiredViewAsType(source, R.id.text_connection_status_local, "field 'connectionStatusLocalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toggle_camera, "field 'cameraToggle' and method 'changeCamera'");
    target.cameraToggle = Utils.castView(view, R.id.toggle_camera, "field 'cameraToggle'", ToggleButton.class);
    view7f0c01ac = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeCamera(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_switch_camera, "field 'switchCameraToggle' and method 'switchCamera'");
    target.switchCameraToggle = Utils.castView(view, R.id.toggle_switch_camera, "field 'switchCameraToggle'", ToggleButton.class);
    view7f0c01af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // Stored as a plain View, so any view type at this id is accepted.
    target.actionVideoButtonsLayout = Utils.findRequiredView(source, R.id.element_set_video_buttons, "field 'actionVideoButtonsLayout'");
  }

  @Override
  public void unbind() {
    VideoConversationFragment target = this.target;
    // Clearing target right after this check makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerChronometer = null;
    target.timerText = null;
    target.localSurface = null;
    target.remoteSurface = null;
    target.opponentsRecycler = null;
    target.connectionStatusLocalText = null;
    target.cameraToggle = null;
    target.switchCameraToggle = null;
    target.actionVideoButtonsLayout = null;

    view7f0c017c.setOnClickListener(null);
    view7f0c017c = null;
    ((CompoundButton) view7f0c01ac).setOnCheckedChangeListener(null);
    view7f0c01ac = null;
    view7f0c01af.setOnClickListener(null);
    view7f0c01af = null;

    // The base unbind is called last, after all of this class's fields and listeners are released.
    super.unbind();
  }
}

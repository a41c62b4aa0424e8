/*
 * Connects ChatActivity's annotated view fields to views found under the activity's decor view,
 * and routes clicks on the chat button to sendNewChat; unbind clears all of it again.
 */
package com.valrizo.core.feature.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Keeps the chat button so unbind can remove its click listener.
   */
  private View view2131492917;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The one-argument form looks views up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // lacking these views fails at bind time instead of leaving null fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.image_toolbar_back, "field 'toolbarBackImage'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.text_toolbar_title, "field 'toolbarText'", TextView.class);
    target.rccChatMessage = Utils.findRequiredViewAsType(source, R.id.rccChatMessage, "field 'rccChatMessage'", RecyclerView.class);
    target.uploadingStatusText = Utils.findRequiredViewAsType(source, R.id.text_uploading_status, "field 'uploadingStatusText'", TextView.class);
    target.chatSendContainerGroup = Utils.findRequiredView(source, R.id.group_chat_send_container, "field 'chatSendContainerGroup'");
    view = Utils.findRequiredView(source, R.id.button_chat, "field 'chatButton' and method 'sendNewChat'");
    target.chatButton = Utils.castView(view, R.id.button_chat, "field 'chatButton'", Button.class);
    view2131492917 = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // does not run sendNewChat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNewChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Unbinding works once; a second call throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarBackImage = null;
    target.toolbarText = null;
    target.rccChatMessage = null;
    target.uploadingStatusText = null;
    target.chatSendContainerGroup = null;
    target.chatButton = null;

    view2131492917.setOnClickListener(null);
    view2131492917 = null;
  }
}

/*
 * Connects ChatDialogViewHolder's five view fields to their views by id and clears them again on
 * unbind. Utils.findRequiredViewAsType fails with a message naming the field when a view is absent
 * or of another type. The holder is kept in target until unbind.
 */
package com.valrizo.core.feature.chatdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class ChatDialogViewHolder_ViewBinding implements Unbinder {
    private ChatDialogViewHolder target;

    @UiThread
    public ChatDialogViewHolder_ViewBinding(ChatDialogViewHolder target, View source) {
        this.target = target;

        target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageText'", TextView.class);
        target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'dateTimeText'", TextView.class);
        target.unreadMessageCountText = Utils.findRequiredViewAsType(source, R.id.text_unread_message_count, "field 'unreadMessageCountText'", TextView.class);
        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatDialogViewHolder target = this.target;
        // Binding can be undone only once; target is cleared below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameText = null;
        target.messageText = null;
        target.dateTimeText = null;
        target.unreadMessageCountText = null;
        target.avatarImage = null;
    }
}

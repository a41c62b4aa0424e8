/*
 * Fills NotificationViewHolder's annotated fields. The constructor looks up the three text views
 * in the row and resolves the three colours through the row's context. unbind clears the view
 * references again.
 */
package com.valrizo.core.feature.notification;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
    private NotificationViewHolder target;

    @UiThread
    public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the row or if the view found is not a
        // TextView.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleText'", TextView.class);
        target.summaryText = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'summaryText'", TextView.class);
        target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'dateTimeText'", TextView.class);

        Context context = source.getContext();
        target.colorTextDark = ContextCompat.getColor(context, R.color.colorTextDark);
        target.colorTextDarkSecondary = ContextCompat.getColor(context, R.color.colorTextDarkSecondary);
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw. The colour fields are plain ints and
        // are left unchanged.
        this.target = null;

        target.titleText = null;
        target.summaryText = null;
        target.dateTimeText = null;
    }
}

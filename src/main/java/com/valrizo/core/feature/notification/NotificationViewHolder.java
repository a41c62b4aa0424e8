/*
 * Binds one notification to a row: the title, summary and date-time text, colours that mark unread
 * items, and a click handler that reports the item through the adapter's listener.
 */
package com.valrizo.core.feature.notification;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.core.R;
import com.valrizo.core.common.model.Notification;

class NotificationViewHolder extends RecyclerView.ViewHolder {
    /**
     * These colour ints are filled in by NotificationViewHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorTextDark)
    int colorTextDark;
    @BindColor(R.color.colorTextDarkSecondary)
    int colorTextDarkSecondary;

    @BindView(R.id.text_title)
    TextView titleText;
    @BindView(R.id.text_summary)
    TextView summaryText;
    @BindView(R.id.text_date_time)
    TextView dateTimeText;

    private NotificationAdapter.OnNotificationSelectedListener mListener;

    NotificationViewHolder(@NonNull View itemView, NotificationAdapter.OnNotificationSelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    void render(Notification notification, int position) {
        // The click listener is set again on each bind, so a recycled row reports the notification
        // and position from its most recent bind.
        onItemClick(notification, position);
        titleText.setText(notification.getTitle());
        summaryText.setText(notification.getSummary());
        dateTimeText.setText(notification.getDateTime());

        // Unread rows use the primary colour for the title and dark text for the other two fields;
        // read rows use the secondary colour for all three.
        boolean isUnread = notification.isUnread();
        titleText.setTextColor(isUnread ? colorPrimary : colorTextDarkSecondary);
        summaryText.setTextColor(isUnread ? colorTextDark : colorTextDarkSecondary);
        dateTimeText.setTextColor(isUnread ? colorTextDark : colorTextDarkSecondary);
    }

    private void onItemClick(Notification notification, int position) {
        itemView.setOnClickListener(view -> {
            // With a null listener the row still accepts clicks, but a click does nothing.
            if (mListener != null)
                mListener.onNotificationSelected(notification, position);
        });
    }
}

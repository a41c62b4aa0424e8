/*
 * Fills one chat dialog row: name, last message, avatar, unread count and a time label whose
 * format depends on how recent the last activity is. The constructor binds the views and prepares
 * Glide once. render runs on each bind, so a recycled holder is fully rewritten, click listener
 * included.
 */
package com.valrizo.core.feature.chatdialog;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrizo.core.R;
import com.valrizo.core.common.utils.DateTimeUtils;
import com.quickblox.chat.model.QBChatDialog;

import java.util.Calendar;

class ChatDialogViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_name)
    TextView nameText;

    @BindView(R.id.text_message)
    TextView messageText;

    @BindView(R.id.text_date_time)
    TextView dateTimeText;

    @BindView(R.id.text_unread_message_count)
    TextView unreadMessageCountText;

    @BindView(R.id.image_avatar)
    ImageView avatarImage;

    private ChatDialogAdapter.OnChatDialogSelectedListener mListener;
    private RequestManager mRequestManager;

    /**
     * ButterKnife.bind must run before render, which writes into the bound views; one Glide
     * RequestManager is reused for every dialog this holder shows.
     */
    ChatDialogViewHolder(@NonNull View itemView, ChatDialogAdapter.OnChatDialogSelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;
        mRequestManager = Glide.with(itemView.getContext());
    }

    void render(QBChatDialog dialog, int index) {
        // The click listener is replaced on every bind, so a recycled row reports its current
        // dialog and position, not an earlier one.
        onItemClick(dialog, index);

        nameText.setText(dialog.getName());
        messageText.setText(dialog.getLastMessage());

        // The sent time is taken as seconds, so 90 becomes 90000 ms; zero means no sent time, and
        // the dialog's update time is used instead.
        long messageTimeMillis = dialog.getLastMessageDateSent() * 1000;
        if (messageTimeMillis == 0) {
            messageTimeMillis = dialog.getUpdatedAt().getTime();
        }

        // RESULT keeps the transformed image in Glide's disk cache; a failed load shows the
        // avatar_doctor drawable.
        mRequestManager.load(dialog.getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.avatar_doctor)
                .into(avatarImage);
        unreadMessageCountText.setText(String.valueOf(dialog.getUnreadMessageCount()));

        String dateTimePattern;
        // add mutates startOfDay, so startOfDayMillis must be read first; the second cutoff is the
        // first moved back one week.
        Calendar startOfDay = DateTimeUtils.getCalendarWithoutTime(Calendar.getInstance().getTimeInMillis());
        long startOfDayMillis = startOfDay.getTimeInMillis();
        startOfDay.add(Calendar.WEEK_OF_YEAR, -1);
        long startOfWeekMillis = startOfDay.getTimeInMillis();

        // Times at or after the first cutoff show hour, minute and AM/PM; those in the week before
        // it show a weekday abbreviation; older ones show day/month/year.
        if (messageTimeMillis >= startOfDayMillis) {
            dateTimePattern = "hh:mm a";
        } else if (messageTimeMillis >= startOfWeekMillis) {
            dateTimePattern = "EEE";
        } else {
            dateTimePattern = "dd/MM/yyyy";
        }
        dateTimeText.setText(DateTimeUtils.getStringByPattern(messageTimeMillis, dateTimePattern));

        // Both branches set typeface and visibility, so a recycled row never keeps the previous
        // dialog's bold name or badge.
        if (dialog.getUnreadMessageCount() > 0) {
            nameText.setTypeface(nameText.getTypeface(), Typeface.BOLD);
            unreadMessageCountText.setVisibility(View.VISIBLE);
        } else {
            nameText.setTypeface(nameText.getTypeface(), Typeface.NORMAL);
            unreadMessageCountText.setVisibility(View.GONE);
        }
    }

    private void onItemClick(QBChatDialog dialog, int index) {
        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onChatDialogSelected(dialog, index);
            }
        });
    }
}

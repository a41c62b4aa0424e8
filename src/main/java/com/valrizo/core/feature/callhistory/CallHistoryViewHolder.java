/*
 * Renders one call history row: name, start time, call-end text, name color and avatar. Views,
 * colors and strings are bound from the row layout and resources when the holder is built. render
 * fills them from an entry each time the adapter binds a position, and a tap on the row reports
 * that entry and position to the shared listener.
 */
package com.valrizo.core.feature.callhistory;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrizo.core.R;
import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.feature.call.type.CT;

class CallHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_name) TextView nameText;
    @BindView(R.id.text_call_type) TextView callTypeText;
    @BindView(R.id.text_date_time) TextView dateTimeText;
    @BindView(R.id.image_avatar) ImageView avatarImage;

    @BindColor(R.color.colorPrimary) int colorPrimary;
    @BindColor(R.color.red500) int red500;
    @BindString(R.string.text_call_type_reject_call) String rejectCall;
    @BindString(R.string.text_call_type_no_answer) String noAnswer;
    @BindString(R.string.text_call_type_hung_up) String hungUp;

    private CallHistoryAdapter.OnCallHistorySelectedListener mListener;
    private RequestManager mRequestManager;

    CallHistoryViewHolder(@NonNull View itemView, CallHistoryAdapter.OnCallHistorySelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;
        // One Glide request manager per holder, tied to the row's context and reused for every
        // avatar load.
        mRequestManager = Glide.with(itemView.getContext());
    }

    void render(CallHistory callHistory, int position) {
        // The click listener is replaced on every bind, so a recycled row reports its current
        // entry and position rather than an earlier one.
        onItemClick(callHistory, position);

        nameText.setText(callHistory.getName());
        dateTimeText.setText(callHistory.getStartTime());

        // A type outside the three codes matches no case, so the type text and name color keep
        // whatever an earlier bind left on this recycled row.
        switch (callHistory.getType()) {
            case CT.REJECT:
                callTypeText.setText(rejectCall);
                nameText.setTextColor(colorPrimary);
                break;
            case CT.NO_ANSWER:
                callTypeText.setText(noAnswer);
                // No-answer calls show the name in red; rejected and hung-up calls use the primary
                // color.
                nameText.setTextColor(red500);
                break;
            case CT.HUNG_UP:
                callTypeText.setText(hungUp);
                nameText.setTextColor(colorPrimary);
                break;
        }

        // Caches the transformed image on disk and shows a default avatar drawable when loading
        // fails.
        mRequestManager
                .load(callHistory.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.avatar_doctor)
                .into(avatarImage);
    }

    private void onItemClick(CallHistory callHistory, int position) {
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCallHistorySelected(callHistory, position);
            }
        });
    }
}

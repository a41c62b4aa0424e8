package com.valrizo.core.feature.call.conversation.audio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.CoreApp;
import com.valrizo.core.R;
import com.valrizo.core.feature.call.OnCallEventsController;
import com.valrizo.core.feature.call.conversation.BaseConversationFragment;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Audio call screen: the other party's name, the call timer and the loudspeaker switch.
 */
public class AudioConversationFragment extends BaseConversationFragment {

    @BindView(R.id.chronometer_timer_audio_call) Chronometer timerChronometer;
    @BindView(R.id.image_caller_avatar) ImageView callerAvatarImage;
    @BindView(R.id.text_also_on_call) TextView alsoOnCallText;
    @BindView(R.id.text_caller_name) TextView callerNameText;
    @BindView(R.id.text_other_inc_users) TextView otherOpponentsNamesText;
    @BindView(R.id.toggle_speaker) ToggleButton speakerToggle;

    @Inject WebRTCSessionManager mWebRTCSessionManager;

    private OnCallEventsController mCallEventsController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((CoreApp) context.getApplicationContext()).getCoreComponent().inject(this);
        try {
            mCallEventsController = (OnCallEventsController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnCallEventsController");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_conversation;
    }

    @Override
    protected WebRTCSessionManager getWebRTCSessionManager() {
        return mWebRTCSessionManager;
    }

    @Override
    protected Chronometer getTimerChronometer() {
        return timerChronometer;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callerNameText.setText(getOpponentName());
        setVisibilityAlsoOnCallText();
        // A name that arrives later (the incoming caller's) replaces the id.
        mViewModel.getLoadCallerNameEvent().observe(getViewLifecycleOwner(), name -> {
            if (name != null && !name.isEmpty()) {
                callerNameText.setText(name);
            }
        });
    }

    /**
     * Other participants are listed only in a group call; the line keeps its space otherwise.
     */
    private void setVisibilityAlsoOnCallText() {
        List<Integer> opponents = mCurrentSession != null ? mCurrentSession.getOpponents() : null;
        if (opponents != null && opponents.size() > 1) {
            alsoOnCallText.setVisibility(View.VISIBLE);
            otherOpponentsNamesText.setVisibility(View.VISIBLE);
            otherOpponentsNamesText.setText(TextUtils.join(", ", opponents));
        } else {
            alsoOnCallText.setVisibility(View.INVISIBLE);
            otherOpponentsNamesText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checked means the loudspeaker; unchecked goes back to the earpiece or headset.
     */
    @OnClick(R.id.toggle_speaker)
    void changeSpeaker() {
        mCallEventsController.onUseHeadSet(!speakerToggle.isChecked());
    }
}

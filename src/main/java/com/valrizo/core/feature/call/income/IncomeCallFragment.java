/*
 * Shows the incoming call screen for the current WebRTC session and lets the user answer or
 * decline it. On attach the fragment is injected and takes its host activity as the callback. On
 * creation it shares the activity's CallViewModel and listens for the caller's name. Once the view
 * exists it reads the session's opponents, conference type and caller ID, fills the views and
 * creates the ringtone player. Ringing and vibration run from onStart until onStop or a button
 * press, and the press hands the decision to the host activity.
 */
package com.valrizo.core.feature.call.income;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.CoreApp;
import com.valrizo.core.R;
import com.valrizo.core.common.base.BaseFragment;
import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.call.CallViewModel;
import com.valrizo.core.feature.call.utils.RingtonePlayer;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class IncomeCallFragment extends BaseFragment implements Serializable {

    @BindView(R.id.text_call_type) TextView callTypeText;
    @BindView(R.id.image_caller_avatar) ImageView callerAvatarImage;
    @BindView(R.id.text_caller_name) TextView callerNameText;
    @BindView(R.id.text_other_inc_users) TextView otherIncUsersText;
    @BindView(R.id.text_also_on_call) TextView alsoOnCallText;

    @BindView(R.id.image_button_reject_call) ImageButton rejectButton;
    @BindView(R.id.image_button_accept_call) ImageButton takeButton;

    @Inject WebRTCSessionManager mWebRTCSessionManager;
    @Inject ViewModelFactory mViewModelFactory;

    /**
     * Set in onAttach from the host context; accept and reject report the user's choice through
     * it.
     */
    private IncomeCallFragmentCallback mFragmentCallback;
    private QBRTCTypes.QBConferenceType mConferenceType;
    private QBRTCSession mCurrentSession;

    private RingtonePlayer mRingtonePlayer;
    private Vibrator mVibrator;
    private CallViewModel mViewModel;
    private List<Integer> mOpponentsIds;

    /**
     * Zero stands for no caller, and initViews then shows the unknown label instead of an ID.
     */
    private int mCallerId = 0;

    public static IncomeCallFragment newInstance() {
        return new IncomeCallFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((CoreApp)context.getApplicationContext()).getCoreComponent().inject(this);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the callback fails at attach time with a message
            // naming the host, not later on a button press.
            mFragmentCallback = (IncomeCallFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement IncomeCallFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so fields such as the session
        // and callback survive activity recreation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // The ViewModel must exist before observerViewModel subscribes to it.
        initViewModel();
        observerViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_call;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Session data is re-read each time the view is built; with no current session the views
        // keep their layout defaults.
        initFields();
        if (mCurrentSession != null) {
            initViews();
            setDisplayedTypeCall(mConferenceType);
        }
        // Created here because onStart runs after onViewCreated and plays through this player.
        mRingtonePlayer = new RingtonePlayer(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        startCallNotification();
        Timber.d("IncomeCallFragment start");
    }

    @Override
    public void onStop() {
        stopCallNotification();
        super.onStop();
        Timber.d("IncomeCallFragment stop");
    }

    private void initViewModel() {
        // Scoped to the activity, so this fragment shares one CallViewModel with the activity and
        // with any other fragment that asks for it.
        mViewModel = ViewModelProviders
                .of(getActivity(), mViewModelFactory)
                .get(CallViewModel.class);
    }

    private void observerViewModel() {
        // Observed with this fragment as lifecycle owner; each loaded name goes to
        // processLoadCallerNameEvent.
        mViewModel.getLoadCallerNameEvent()
                .observe(this, name -> processLoadCallerNameEvent(name));
    }

    private void initFields() {
        mCurrentSession = mWebRTCSessionManager.getCurrentSession();
        if (mCurrentSession != null) {
            mOpponentsIds = mCurrentSession.getOpponents();
            mConferenceType = mCurrentSession.getConferenceType();
            mCallerId = mCurrentSession.getCallerID();
        }
    }

    private void initViews() {
        callerAvatarImage.setBackgroundColor(Color.BLUE);
        String callerName;
        // For caller 42 the screen first shows "42" while the view model is asked for the real
        // name, which later replaces it through processLoadCallerNameEvent.
        if (mCallerId != 0) {
            callerName = String.valueOf(mCallerId);
            mViewModel.getCallerName(mCallerId);
        } else {
            callerName = getString(R.string.text_unknown);
        }
        callerNameText.setText(callerName);
        setVisibilityAlsoOnCallText();
    }

    private void processLoadCallerNameEvent(String callerName) {
        // An empty result leaves the numeric ID or the unknown label in place.
        if (!callerName.isEmpty()) {
            callerNameText.setText(callerName);
        }
    }

    private void setVisibilityAlsoOnCallText() {
        // With zero or one opponent the line is hidden; INVISIBLE keeps its space, so the layout
        // does not shift.
        if (mOpponentsIds.size() < 2) {
            alsoOnCallText.setVisibility(View.INVISIBLE);
        }
    }

    public void startCallNotification() {
        Timber.d("Start call notification");
        mRingtonePlayer.play(false);
        // The system may return no vibrator service, hence the null and hasVibrator checks.
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator != null) {
            // Android reads the pattern as wait 0 ms, vibrate 1000 ms, pause 1000 ms. Repeat index
            // 1 loops from the vibrate step, so the device buzzes one second on and one second off
            // until cancel.
            long[] pattern = {0, 1000, 1000};
            if (mVibrator.hasVibrator()) {
                mVibrator.vibrate(pattern, 1);
            }
        }
    }

    private void stopCallNotification() {
        Timber.d("Stop call notification");
        // mVibrator stays null when the system gave no vibrator service.
        if (mRingtonePlayer != null) {
            mRingtonePlayer.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private String getOtherIncUsersNames(List<Integer> userIds) {
        Timber.d("Opponents ids = %s", userIds);
        return StringUtils.toString(userIds);
    }

    private void setDisplayedTypeCall(QBRTCTypes.QBConferenceType conferenceType) {
        // Any type other than video is shown as an audio call, with the phone icon on the accept
        // button.
        boolean isVideoCall = conferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        Timber.d("Incoming call with %s", mConferenceType.toString());
        callTypeText.setText(isVideoCall ? R.string.text_incoming_video_call : R.string.text_incoming_audio_call);
        takeButton.setImageResource(isVideoCall ? R.drawable.ic_video_white : R.drawable.ic_call);
    }

    @OnClick(R.id.image_button_accept_call)
    void accept() {
        // Both buttons are disabled first, so a second tap cannot also send the opposite decision.
        // Ringing then stops before control passes to the host.
        disableButtons();
        stopCallNotification();
        Timber.d("Call is accepted");
        mFragmentCallback.onAcceptCurrentSession();
    }

    @OnClick(R.id.image_button_reject_call)
    void reject() {
        disableButtons();
        stopCallNotification();
        Timber.d("Call is rejected");
        mFragmentCallback.onRejectCurrentSession();
    }

    void disableButtons() {
        takeButton.setEnabled(false);
        rejectButton.setEnabled(false);
    }
}

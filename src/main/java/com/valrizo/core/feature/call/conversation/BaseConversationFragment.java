package com.valrizo.core.feature.call.conversation;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.R;
import com.valrizo.core.common.base.BaseFragment;
import com.valrizo.core.feature.call.CallViewModel;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.quickblox.videochat.webrtc.QBMediaStreamManager;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionConnectionCallbacks;

import java.util.List;

import timber.log.Timber;

/**
 * The part of the audio and video call screens they share: the outgoing "calling" panel, the call
 * timer, mute and hang-up, and the peer connection state of the current session.
 */
public abstract class BaseConversationFragment extends BaseFragment
        implements QBRTCSessionConnectionCallbacks {

    private static final String ARG_IS_INCOMING_CALL = "com.valrizo.core.is_incoming_call";

    @BindView(R.id.layout_outgoing_screen) View outgoingScreenLayout;
    @BindView(R.id.text_outgoing_opponents_names) TextView outgoingOpponentsText;
    @BindView(R.id.toggle_mic) ToggleButton micToggle;
    @BindView(R.id.button_hangup_call) ImageButton hangUpButton;

    protected QBRTCSession mCurrentSession;
    protected CallViewModel mViewModel;
    protected boolean mIsIncomingCall;

    private ConversationFragmentCallback mConversationCallback;
    /**
     * elapsedRealtime when the peer connected; 0 while not connected. Kept across view rebuilds so
     * the timer goes on from the same start.
     */
    private long mConnectedAt;

    /**
     * Implemented by the host activity; onAttach throws ClassCastException otherwise.
     */
    public interface ConversationFragmentCallback {
        void onHangUpCurrentSession();
    }

    public static BaseConversationFragment newInstance(BaseConversationFragment fragment,
                                                       boolean isIncomingCall) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_INCOMING_CALL, isIncomingCall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mConversationCallback = (ConversationFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ConversationFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsIncomingCall = getArguments().getBoolean(ARG_IS_INCOMING_CALL);
        }
        mCurrentSession = getWebRTCSessionManager().getCurrentSession();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        initViews();
        if (mCurrentSession != null) {
            mCurrentSession.addSessionCallbacksListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (mCurrentSession != null) {
            mCurrentSession.removeSessionCallbacksListener(this);
        }
        getTimerChronometer().stop();
        super.onDestroyView();
    }

    /**
     * Each subclass holds its own injected session manager.
     */
    protected abstract WebRTCSessionManager getWebRTCSessionManager();

    protected abstract Chronometer getTimerChronometer();

    /**
     * Called on every peer connection change, and once with the current state when the view is
     * built.
     */
    protected void onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState state) {
    }

    /**
     * The host activity created the view model with its factory in onCreate, before any call view
     * exists, so the activity scope hands back that instance.
     */
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(getActivity()).get(CallViewModel.class);
    }

    private void initViews() {
        if (mConnectedAt == 0 && mCurrentSession != null
                && mCurrentSession.getState() == QBRTCSession.QBRTCSessionState.QB_RTC_SESSION_CONNECTED) {
            // The peer connected before this view was built.
            mConnectedAt = SystemClock.elapsedRealtime();
        }
        // The "calling" panel shows only on the caller's side until the peer connects.
        boolean isDialing = !mIsIncomingCall && mConnectedAt == 0;
        outgoingScreenLayout.setVisibility(isDialing ? View.VISIBLE : View.GONE);
        outgoingOpponentsText.setText(getOpponentName());
        if (mConnectedAt != 0) {
            startTimer();
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED);
        } else {
            getTimerChronometer().setVisibility(View.INVISIBLE);
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING);
        }
    }

    /**
     * The other party: the callee on the caller's side, the caller on the callee's side.
     */
    protected int getOpponentId() {
        if (mCurrentSession == null) {
            return 0;
        }
        if (mIsIncomingCall) {
            return mCurrentSession.getCallerID();
        }
        List<Integer> opponents = mCurrentSession.getOpponents();
        return opponents == null || opponents.isEmpty() ? 0 : opponents.get(0);
    }

    /**
     * The loaded or given name, else the opponent's id.
     */
    protected String getOpponentName() {
        String name = mViewModel.getCallerName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        int opponentId = getOpponentId();
        return opponentId != 0 ? String.valueOf(opponentId) : getString(R.string.text_unknown);
    }

    /**
     * Counts up from the connection. A planned duration ends the call when it runs out.
     */
    private void startTimer() {
        Chronometer chronometer = getTimerChronometer();
        chronometer.setBase(mConnectedAt);
        if (mViewModel.isCountDown()) {
            long limitMillis = mViewModel.getDuration() * 1000L;
            chronometer.setOnChronometerTickListener(timer -> {
                if (SystemClock.elapsedRealtime() - timer.getBase() >= limitMillis) {
                    Timber.d("Planned call duration is over");
                    timer.setOnChronometerTickListener(null);
                    timer.stop();
                    hangUp();
                }
            });
        }
        chronometer.setVisibility(View.VISIBLE);
        chronometer.start();
    }

    @OnClick(R.id.toggle_mic)
    void toggleMic() {
        if (mCurrentSession == null) {
            return;
        }
        QBMediaStreamManager mediaStreamManager = mCurrentSession.getMediaStreamManager();
        // Before the media starts there is no track yet; the toggle then only keeps its state.
        if (mediaStreamManager != null && mediaStreamManager.getLocalAudioTrack() != null) {
            mediaStreamManager.getLocalAudioTrack().setEnabled(micToggle.isChecked());
        }
    }

    @OnClick(R.id.button_hangup_call)
    void hangUp() {
        hangUpButton.setEnabled(false);
        Timber.d("Call is hung up");
        mConversationCallback.onHangUpCurrentSession();
    }

    private boolean isCurrentSession(QBRTCSession session) {
        return mCurrentSession != null && mCurrentSession.equals(session);
    }

    @Override
    public void onStartConnectToUser(QBRTCSession session, Integer userId) {
        if (isCurrentSession(session)) {
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING);
        }
    }

    @Override
    public void onConnectedToUser(QBRTCSession session, Integer userId) {
        if (!isCurrentSession(session)) {
            return;
        }
        Timber.d("Connected to %s", userId);
        if (mConnectedAt == 0) {
            mConnectedAt = SystemClock.elapsedRealtime();
            outgoingScreenLayout.setVisibility(View.GONE);
            startTimer();
        }
        onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED);
    }

    @Override
    public void onDisconnectedFromUser(QBRTCSession session, Integer userId) {
        if (isCurrentSession(session)) {
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECTED);
        }
    }

    @Override
    public void onDisconnectedTimeoutFromUser(QBRTCSession session, Integer userId) {
        if (isCurrentSession(session)) {
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECT_TIMEOUT);
        }
    }

    @Override
    public void onConnectionFailedWithUser(QBRTCSession session, Integer userId) {
        if (isCurrentSession(session)) {
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CLOSED);
        }
    }

    @Override
    public void onConnectionClosedForUser(QBRTCSession session, Integer userId) {
        if (isCurrentSession(session)) {
            getTimerChronometer().stop();
            onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CLOSED);
        }
    }
}

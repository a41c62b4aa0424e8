package com.valrizo.core.feature.call;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.gun0912.tedpermission.TedPermissionResult;
import com.valrizo.core.CoreApp;
import com.valrizo.core.R;
import com.valrizo.core.common.base.BaseActivity;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.call.conversation.BaseConversationFragment;
import com.valrizo.core.feature.call.income.IncomeCallFragmentCallback;
import com.valrizo.core.feature.call.type.CT;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Call screen for the session manager's current session. An incoming call (start) rings first and
 * waits for accept or reject; an outgoing call (startForResult) is started at once. The screen
 * closes when the session closes, with RESULT_OK, so the caller can refresh its call list.
 */
public class CallActivity extends BaseActivity implements IncomeCallFragmentCallback,
        OnCallEventsController, BaseConversationFragment.ConversationFragmentCallback {

    private static final String EXTRA_IS_INCOMING_CALL = "com.valrizo.core.is_incoming_call";
    /**
     * Int extra: the call history id that the end-time and type updates are sent for.
     */
    private static final String EXTRA_CALL_ID = "com.valrizo.core.call_id";
    private static final String EXTRA_OPPONENT_NAME = "com.valrizo.core.opponent_name";
    /**
     * Int extra: the planned length of the call in seconds; 0 or below means no limit.
     */
    private static final String EXTRA_DURATION = "com.valrizo.core.call_duration";

    private static final String STATE_IS_CALL_STARTED = "is_call_started";
    private static final String STATE_IS_REJECTED_BY_OPPONENT = "is_rejected_by_opponent";

    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    CallNavigator mNavigator;
    @Inject
    WebRTCSessionManager mWebRTCSessionManager;

    private CallViewModel mViewModel;
    private QBRTCClient mRTCClient;
    private QBRTCSession mCurrentSession;
    private SessionCallbacks mSessionCallbacks;
    private AudioManager mAudioManager;

    private boolean mIsIncomingCall;
    private int mCallId;
    /**
     * True once the call is answered: accepted here for an incoming call, or by the opponent for an
     * outgoing one.
     */
    private boolean mIsCallStarted;
    private boolean mIsRejectedByOpponent;

    /**
     * Opens the screen for an incoming call. The session manager calls it with the application
     * context, so the activity gets its own task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(EXTRA_IS_INCOMING_CALL, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an outgoing call on the session manager's current session, whose
     * opponent is the callee. The result comes back to the fragment with requestCode.
     */
    public static void startForResult(Fragment fragment, int requestCode, int callId,
                                      String opponentName, int duration) {
        Intent intent = new Intent(fragment.getContext(), CallActivity.class);
        intent.putExtra(EXTRA_IS_INCOMING_CALL, false);
        intent.putExtra(EXTRA_CALL_ID, callId);
        intent.putExtra(EXTRA_OPPONENT_NAME, opponentName);
        intent.putExtra(EXTRA_DURATION, duration);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first; the view model exists before any call fragment builds its views.
        initDagger();
        initNavigator();
        initViewModel();
        observerViewModel();
        parseIntent();

        mCurrentSession = mWebRTCSessionManager.getCurrentSession();
        if (mCurrentSession == null) {
            // Nothing to show, e.g. the call ended before this screen opened.
            Timber.w("No current call session");
            finish();
            return;
        }
        if (savedInstanceState != null) {
            mIsCallStarted = savedInstanceState.getBoolean(STATE_IS_CALL_STARTED);
            mIsRejectedByOpponent = savedInstanceState.getBoolean(STATE_IS_REJECTED_BY_OPPONENT);
        }
        initRTCClient();
        initAudio();
        // A recreated screen keeps its fragments, so the call screens are opened only once.
        if (savedInstanceState == null) {
            mViewModel.requestPermission(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_IS_CALL_STARTED, mIsCallStarted);
        outState.putBoolean(STATE_IS_REJECTED_BY_OPPONENT, mIsRejectedByOpponent);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen ends the call; the screen closes when the session does.
        if (mCurrentSession == null) {
            super.onBackPressed();
            return;
        }
        if (mIsIncomingCall && !mIsCallStarted) {
            onRejectCurrentSession();
        } else {
            onHangUpCurrentSession();
        }
    }

    @Override
    protected void onDestroy() {
        if (mRTCClient != null) {
            mRTCClient.removeSessionsCallbacksListener(mSessionCallbacks);
        }
        if (isFinishing()) {
            releaseAudio();
        }
        super.onDestroy();
        mNavigator.destroy();
    }

    private void initDagger() {
        ((CoreApp) getApplication()).getCoreComponent().inject(this);
    }

    private void initNavigator() {
        mNavigator.init(getSupportFragmentManager());
    }

    private void initViewModel() {
        // The call fragments share this instance through the activity scope.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CallViewModel.class);
    }

    private void observerViewModel() {
        mViewModel.getRequestPermissionEvent().observe(this, this::processRequestPermissionEvent);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mIsIncomingCall = intent.getBooleanExtra(EXTRA_IS_INCOMING_CALL, true);
        if (!mIsIncomingCall) {
            mCallId = intent.getIntExtra(EXTRA_CALL_ID, 0);
            mViewModel.setCallId(mCallId);
            mViewModel.setDuration(intent.getIntExtra(EXTRA_DURATION, 0));
            mViewModel.setCallerName(intent.getStringExtra(EXTRA_OPPONENT_NAME));
        }
    }

    private void initRTCClient() {
        mRTCClient = QBRTCClient.getInstance(getApplicationContext());
        mSessionCallbacks = new SessionCallbacks();
        mRTCClient.addSessionCallbacksListener(mSessionCallbacks);
    }

    /**
     * Calls go through the in-call audio mode; a video call starts on the loudspeaker, an audio call
     * on the earpiece.
     */
    private void initAudio() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(isVideoCall());
        }
    }

    private void releaseAudio() {
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    private boolean isVideoCall() {
        return mCurrentSession.getConferenceType() == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
    }

    /**
     * Without camera and microphone the call can't go on, so it is declined or ended.
     */
    private void processRequestPermissionEvent(Response<TedPermissionResult> response) {
        if (response == null) {
            return;
        }
        switch (response.status) {
            case SUCCESS:
                if (response.data == null) {
                    break;
                }
                if (response.data.isGranted()) {
                    showCallScreen();
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.msg_request_denied_permission, Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
                break;
        }
    }

    private void showCallScreen() {
        if (mIsIncomingCall) {
            mNavigator.openIncomeCallScreen();
        } else {
            Timber.d("Start outgoing call to %s", mCurrentSession.getOpponents());
            // The screen goes first so that it is listening when the session's events come.
            mNavigator.openConversationScreen(isVideoCall(), false);
            mCurrentSession.startCall(new HashMap<>());
        }
    }

    @Override
    public void onAcceptCurrentSession() {
        if (mCurrentSession == null) {
            return;
        }
        mIsCallStarted = true;
        mNavigator.openConversationScreen(isVideoCall(), true);
        mCurrentSession.acceptCall(new HashMap<>());
    }

    @Override
    public void onRejectCurrentSession() {
        if (mCurrentSession == null) {
            return;
        }
        mCurrentSession.rejectCall(new HashMap<>());
    }

    @Override
    public void onHangUpCurrentSession() {
        if (mCurrentSession == null) {
            return;
        }
        mCurrentSession.hangUp(new HashMap<>());
    }

    @Override
    public void onUseHeadSet(boolean enable) {
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(!enable);
        }
    }

    /**
     * The outgoing call's history entry gets its outcome: hung up once answered, rejected when the
     * opponent declined, otherwise not answered. Incoming calls have no entry.
     */
    private void updateCallType() {
        if (mIsIncomingCall || mCallId <= 0) {
            return;
        }
        int type = CT.NO_ANSWER;
        if (mIsCallStarted) {
            type = CT.HUNG_UP;
        } else if (mIsRejectedByOpponent) {
            type = CT.REJECT;
        }
        mViewModel.updateType(type);
    }

    private boolean isCurrentSession(QBRTCSession session) {
        return mCurrentSession != null && mCurrentSession.equals(session);
    }

    private class SessionCallbacks extends QBRTCClientSessionCallbacksImpl {

        @Override
        public void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
            if (!isCurrentSession(session) || mIsIncomingCall) {
                return;
            }
            Timber.d("Call accepted by %s", userId);
            mIsCallStarted = true;
            // The call is billed from here: the end time is sent now and every interval after.
            if (mCallId > 0) {
                mViewModel.updateEndTime();
            }
        }

        @Override
        public void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
            if (!isCurrentSession(session)) {
                return;
            }
            Timber.d("Call rejected by %s", userId);
            mIsRejectedByOpponent = true;
        }

        @Override
        public void onSessionClosed(QBRTCSession session) {
            if (!isCurrentSession(session)) {
                return;
            }
            Timber.d("Call session closed");
            updateCallType();
            // The session manager hears the client only once CallService has run; an outgoing call
            // made before that would otherwise stay current and turn away the next incoming one.
            mWebRTCSessionManager.onSessionClosed(session);
            mCurrentSession = null;
            releaseAudio();
            setResult(RESULT_OK);
            finish();
        }
    }
}

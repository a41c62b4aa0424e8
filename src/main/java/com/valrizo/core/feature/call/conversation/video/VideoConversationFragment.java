package com.valrizo.core.feature.call.conversation.video;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valrizo.core.CoreApp;
import com.valrizo.core.R;
import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.call.CallViewModel;
import com.valrizo.core.feature.call.conversation.BaseConversationFragment;
import com.valrizo.core.feature.call.utils.QBRTCSessionUtils;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.quickblox.videochat.webrtc.QBMediaStreamManager;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Video call screen: the opponent's video full size, the own camera small, camera on/off and
 * front/back, and the peer connection state.
 */
public class VideoConversationFragment extends BaseConversationFragment
        implements QBRTCClientVideoTracksCallbacks<QBRTCSession> {

    @BindView(R.id.timer_chronometer_action_bar) Chronometer timerChronometer;
    @BindView(R.id.text_timer) TextView timerText;
    @BindView(R.id.surface_local) QBRTCSurfaceView localSurface;
    @BindView(R.id.surface_remote) QBRTCSurfaceView remoteSurface;
    @BindView(R.id.recycler_opponents) RecyclerView opponentsRecycler;
    @BindView(R.id.text_connection_status_local) TextView connectionStatusLocalText;
    @BindView(R.id.toggle_camera) ToggleButton cameraToggle;
    @BindView(R.id.toggle_switch_camera) ToggleButton switchCameraToggle;
    @BindView(R.id.element_set_video_buttons) View actionVideoButtonsLayout;

    @Inject WebRTCSessionManager mWebRTCSessionManager;
    @Inject ViewModelFactory mViewModelFactory;

    /**
     * NONE until the user switches the camera; only DISABLED_FROM_USER keeps it off when the
     * screen comes back to the foreground.
     */
    private CameraState mCameraState = CameraState.NONE;
    private QBRTCVideoTrack mLocalVideoTrack;
    private QBRTCVideoTrack mRemoteVideoTrack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((CoreApp) context.getApplicationContext()).getCoreComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_conversation;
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
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(CallViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One-to-one calls show the opponent on the remote surface; no opponents list is needed.
        opponentsRecycler.setVisibility(View.GONE);
        // The planned length is shown beside the running timer.
        if (mViewModel.isCountDown()) {
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(DateUtils.formatElapsedTime(mViewModel.getDuration()));
        } else {
            timerText.setVisibility(View.GONE);
        }
        switchCameraToggle.setEnabled(mCameraState != CameraState.DISABLED_FROM_USER);
        if (mCurrentSession != null) {
            mCurrentSession.addVideoTrackCallbacksListener(this);
            // Tracks that arrived before this view was built are shown now.
            QBMediaStreamManager mediaStreamManager = mCurrentSession.getMediaStreamManager();
            if (mLocalVideoTrack == null && mediaStreamManager != null) {
                mLocalVideoTrack = mediaStreamManager.getLocalVideoTrack();
            }
            fillVideoView(mLocalVideoTrack, localSurface);
            fillVideoView(mRemoteVideoTrack, remoteSurface);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera comes back unless the user turned it off.
        if (mCameraState != CameraState.DISABLED_FROM_USER) {
            toggleCamera(true);
        }
    }

    @Override
    public void onStop() {
        // The camera is released while the screen is hidden, without changing the user's choice.
        if (mCameraState != CameraState.DISABLED_FROM_USER) {
            toggleCamera(false);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mCurrentSession != null) {
            mCurrentSession.removeVideoTrackCallbacksListener(this);
        }
        if (mLocalVideoTrack != null) {
            mLocalVideoTrack.removeRenderer(localSurface);
        }
        if (mRemoteVideoTrack != null) {
            mRemoteVideoTrack.removeRenderer(remoteSurface);
        }
        super.onDestroyView();
    }

    @Override
    protected void onConnectionStateChanged(QBRTCTypes.QBRTCConnectionState state) {
        int statusResId = QBRTCSessionUtils.getStatusDescriptionResource(state);
        // 0 means the state has no text.
        if (statusResId != 0) {
            connectionStatusLocalText.setText(statusResId);
        }
    }

    @Override
    public void onLocalVideoTrackReceive(QBRTCSession session, QBRTCVideoTrack videoTrack) {
        Timber.d("Local video track received");
        mLocalVideoTrack = videoTrack;
        fillVideoView(videoTrack, localSurface);
    }

    @Override
    public void onRemoteVideoTrackReceive(QBRTCSession session, QBRTCVideoTrack videoTrack, Integer userId) {
        Timber.d("Remote video track received from %s", userId);
        mRemoteVideoTrack = videoTrack;
        fillVideoView(videoTrack, remoteSurface);
    }

    private void fillVideoView(QBRTCVideoTrack videoTrack, QBRTCSurfaceView surfaceView) {
        if (videoTrack != null && surfaceView != null) {
            videoTrack.addRenderer(surfaceView);
        }
    }

    private void toggleCamera(boolean isEnabled) {
        if (mCurrentSession == null) {
            return;
        }
        QBMediaStreamManager mediaStreamManager = mCurrentSession.getMediaStreamManager();
        if (mediaStreamManager != null && mediaStreamManager.getLocalVideoTrack() != null) {
            mediaStreamManager.getLocalVideoTrack().setEnabled(isEnabled);
        }
    }

    /**
     * A tap on the opponent's video shows or hides the call buttons.
     */
    @OnClick(R.id.surface_remote)
    void onRemoteSurfaceClicked() {
        boolean isShown = actionVideoButtonsLayout.getVisibility() == View.VISIBLE;
        actionVideoButtonsLayout.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    @OnCheckedChanged(R.id.toggle_camera)
    void changeCamera(CompoundButton button, boolean isChecked) {
        mCameraState = isChecked ? CameraState.ENABLED_FROM_USER : CameraState.DISABLED_FROM_USER;
        toggleCamera(isChecked);
        // The other camera can be picked only while the camera is on.
        switchCameraToggle.setEnabled(isChecked);
    }

    @OnClick(R.id.toggle_switch_camera)
    void switchCamera() {
        if (mCurrentSession == null) {
            return;
        }
        QBMediaStreamManager mediaStreamManager = mCurrentSession.getMediaStreamManager();
        if (mediaStreamManager != null) {
            mediaStreamManager.switchCameraInput();
        }
    }
}

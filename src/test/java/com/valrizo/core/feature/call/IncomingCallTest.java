/*
 * Runs the doctor app inside AppScenario's host and scripts an incoming call end to end. A call
 * push for user 5001 must yield a CallService start intent. The stubbed QBServer then places a
 * call from 6011, and the test waits on the host until CallActivity shows the caller. Every
 * MediaPlayer created is captured, so the last one is taken as the ringtone and its state is
 * checked after accept or reject. Both tests end by waiting for MainActivity and checking that the
 * server records the call as ended.
 */
package com.valrizo.core.feature.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quickblox.stub.QBServer;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.host.AppScenario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient calls the doctor: the call push starts CallService, the call rings on CallActivity's
 * incoming screen, and the doctor accepts or rejects it.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends AppScenario {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order, so the newest player is always last.
     */
    private final List<MediaPlayer> mPlayers = new ArrayList<>();

    /** A device with a ringtone, whose user allows camera and microphone. */
    @Before
    public void device() {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric's media player fails on data sources it has no info for. Here any source
        // reports 30000 ms of playable audio, so the ringtone can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
    }

    @Test
    public void anAcceptedAudioCallShowsTheCallerAndSwitchesTheSpeakerUntilThePatientHangsUp() {
        signIn();
        receiveCallPush(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO);
        QBServer.CallRecord call = QBServer.call(6011, 5001, QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO);
        // Status is read per callee, and 5001 is the id checked in the push.
        assertEquals(QBServer.CallRecord.Status.RINGING, call.getStatus(5001));
        // Polls for up to 10000 until both the activity and the caller's name are on screen.
        assertTrue(host.runUntil(() -> host.current() instanceof CallActivity
                && host.texts().contains("Minh Pham"), 10000));
        assertTrue(host.texts().contains("Incoming audio call"));
        MediaPlayer ringtone = mPlayers.get(mPlayers.size() - 1);
        assertTrue(ringtone.isPlaying());

        host.click("image_button_accept_call");
        assertTrue(host.runUntil(() -> host.find("toggle_speaker") != null
                && host.texts().contains("Minh Pham"), 10000));
        // Accepting releases the ringtone player rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
        assertEquals(QBServer.CallRecord.Status.ACCEPTED, call.getStatus(5001));
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // The speaker starts off, and each toggle flips it: off, on, off.
        assertFalse(audio.isSpeakerphoneOn());
        host.click("toggle_speaker");
        assertTrue(audio.isSpeakerphoneOn());
        host.click("toggle_speaker");
        assertFalse(audio.isSpeakerphoneOn());

        // The caller's hang-up alone closes the call screen and returns to MainActivity.
        QBServer.hangUp(call.getSessionId(), 6011);
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 10000));
        assertTrue(call.isEnded());
    }

    @Test
    public void aRejectedVideoCallStopsRingingAndEndsTheCall() {
        signIn();
        receiveCallPush(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        QBServer.CallRecord call = QBServer.call(6012, 5001, QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        assertTrue(host.runUntil(() -> host.current() instanceof CallActivity
                && host.texts().contains("Hoa Le"), 10000));
        assertTrue(host.texts().contains("Incoming video call"));
        MediaPlayer ringtone = mPlayers.get(mPlayers.size() - 1);
        assertTrue(ringtone.isPlaying());

        host.click("image_button_reject_call");
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 10000));
        // Rejecting is recorded against the callee, and it also ends the call.
        assertEquals(QBServer.CallRecord.Status.REJECTED, call.getStatus(5001));
        assertTrue(call.isEnded());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
    }

    /** The patient's call push starts CallService for the signed-in doctor. */
    private void receiveCallPush(QBRTCTypes.QBConferenceType type) {
        Intent started = host.pushCall(5001, type);
        // The push must target CallService and carry the callee as a serialized QBUser under
        // CallService.QB_USER.
        assertEquals(CallService.class.getName(), started.getComponent().getClassName());
        assertEquals(Integer.valueOf(5001), ((QBUser) started.getSerializableExtra(CallService.QB_USER)).getId());
    }
}

/*
 * Plays a call sound through one MediaPlayer. It plays either a bundled resource routed as
 * voice-call signalling, or the device's default sound routed as a ringtone. Each constructor
 * builds and prepares the player synchronously, play starts it, and stop releases it and drops the
 * reference. After stop, play only logs, so a new instance is needed to sound again.
 */
package com.valrizo.core.feature.call.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

import timber.log.Timber;

public class RingtonePlayer {

    /**
     * Null when the default-sound constructor finds no sound or fails to prepare, and after stop.
     */
    private MediaPlayer mMediaPlayer;

    public RingtonePlayer(Context context, int resId) {
        // Builds an android.resource URI from the package name and the numeric resource id.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getPackageName() + "/" + resId);
        mMediaPlayer = new MediaPlayer();

        // Audio attributes need API 21; older versions set the stream type instead, and both paths
        // route the sound as call signalling.
        if (Build.VERSION.SDK_INT >=         Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes.Builder audioAttributes = new         AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING);
            mMediaPlayer.setAudioAttributes(audioAttributes.build());
        } else
        {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }

        // prepare is synchronous, so the constructor blocks until the sound is loaded; an
        // IOException is only printed.
        try {
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the device's default sound with ringtone usage, or the ring stream before API 21.
     */
    public RingtonePlayer(Context context) {
        Uri uri = getNotification();
        // With no default sound of any kind, no player is created and play becomes a no-op.
        if (uri != null) {
            mMediaPlayer = new MediaPlayer();

            if (Build.VERSION.SDK_INT >=         Build.VERSION_CODES.LOLLIPOP)
            {
                AudioAttributes.Builder audioAttributes = new         AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
                mMediaPlayer.setAudioAttributes(audioAttributes.build());
            } else
            {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            }

            try {
                mMediaPlayer.setDataSource(context, uri);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // An unprepared player can't start; without one, play is a no-op.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Tries the default ringtone, then the notification sound, then the alarm sound; returns null
     * only when all three are unset.
     */
    private Uri getNotification() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        return uri;
    }

    /**
     * With looping true the sound repeats until stop; with false it plays once.
     */
    public void play(boolean looping) {
        Timber.i("Ringtone play");
        if (mMediaPlayer == null) {
            Timber.i("Media player isn't created");
            return;
        }
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.start();
    }

    /**
     * Synchronized, so concurrent stop calls run one at a time and only the first finds a player
     * to release.
     */
    public synchronized void stop() {
        if (mMediaPlayer != null) {
            try {
                // stop can throw IllegalStateException in some player states; catching it lets
                // release still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}

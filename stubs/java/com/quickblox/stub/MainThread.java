/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.stub;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the stand-in's callbacks to the Android main thread, as the SDK delivers them.
 */
public final class MainThread {
    private static Handler sHandler;

    private MainThread() {
    }

    /**
     * One handler, so that cancel() finds what was posted; renewed if the main looper changes
     * (e.g. between Robolectric tests).
     */
    private static synchronized Handler handler() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}

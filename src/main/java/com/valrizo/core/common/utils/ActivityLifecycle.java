package com.valrizo.core.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks which activity is in front and whether any activity of the app is visible. The
 * application registers the single instance with registerActivityLifecycleCallbacks.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycle INSTANCE = new ActivityLifecycle();

    private int mStartedCount;
    private String mCurrentActivityName = "";

    private ActivityLifecycle() {
    }

    public static ActivityLifecycle getInstance() {
        return INSTANCE;
    }

    /**
     * True while no activity of the app is started (visible), including before the first one.
     */
    public boolean isBackground() {
        return mStartedCount <= 0;
    }

    /**
     * Simple class name of the last resumed activity, or "" when none has resumed yet.
     */
    public String getCurrentActivityName() {
        return mCurrentActivityName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

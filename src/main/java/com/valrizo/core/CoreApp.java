package com.valrizo.core;

import android.app.Application;

import com.quickblox.chat.QBChatService;
import com.valrizo.core.common.utils.ActivityLifecycle;
import com.valrizo.core.di.component.CoreComponent;

import timber.log.Timber;

/**
 * Base application of the core features: the chat and call screens and services inject from
 * {@link #getCoreComponent()}.
 */
public abstract class CoreApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Timber's forest is process-wide; a process that creates the application again keeps one tree.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        registerActivityLifecycleCallbacks(ActivityLifecycle.getInstance());
        QBChatService.setConfigurationBuilder(getCoreComponent().qbConfigBuilder());
    }

    public abstract CoreComponent getCoreComponent();
}

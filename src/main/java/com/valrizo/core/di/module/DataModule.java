/*
 * Declares unscoped bindings for the notification and call repositories; with no scope annotation,
 * every injection point calls its provider method again.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.data.repository.CallRepository;
import com.valrizo.core.data.repository.NotificationRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class DataModule {

    @Provides
    NotificationRepository provideNotificationRepository() {
        return null;
    }

    @Provides
    CallRepository provideCallRepository() {
        return null;
    }

}

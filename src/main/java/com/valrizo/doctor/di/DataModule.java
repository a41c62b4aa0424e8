/*
 * Binds the core CallRepository and NotificationRepository interfaces to the app's single
 * Repository type, so both resolve to whatever Repository instance the graph supplies.
 */
package com.valrizo.doctor.di;

import com.valrizo.core.data.repository.CallRepository;
import com.valrizo.core.data.repository.NotificationRepository;
import com.valrizo.doctor.data.Repository;

import dagger.Module;
import dagger.Provides;

@Module
class DataModule {
    @Provides
    CallRepository provideCallRepository(Repository repository) {
        return repository;
    }

    @Provides
    NotificationRepository provideNotificationRepository(Repository repository) {
        return repository;
    }
}

/*
 * Dagger Factory for QBRemoteDataSource. get() reads one QBService from the provider through
 * provideInstance and constructs a new data source on each call. create wraps a provider, while
 * newQBRemoteDataSource takes a ready service.
 */
package com.valrizo.core.data.remote.source;

import com.valrizo.core.data.remote.service.QBService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QBRemoteDataSource_Factory implements Factory<QBRemoteDataSource> {

    private final Provider<QBService> qbServiceProvider;

    public QBRemoteDataSource_Factory(Provider<QBService> qbServiceProvider) {
        this.qbServiceProvider = qbServiceProvider;
    }

    @Override
    public QBRemoteDataSource get() {
        return provideInstance(qbServiceProvider);
    }

    public static QBRemoteDataSource provideInstance(Provider<QBService> qbServiceProvider) {
        return new QBRemoteDataSource(qbServiceProvider.get());
    }

    public static QBRemoteDataSource_Factory create(
            Provider<QBService> qbServiceProvider) {
        return new QBRemoteDataSource_Factory(qbServiceProvider);
    }

    public static QBRemoteDataSource newQBRemoteDataSource(QBService service) {
        return new QBRemoteDataSource(service);
    }
}

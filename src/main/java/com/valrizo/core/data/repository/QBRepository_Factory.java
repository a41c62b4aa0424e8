/*
 * Dagger Factory that builds QBRepository from three providers: the local data source, the remote
 * data source and the dialog holder. get() delegates to provideInstance, which reads each provider
 * once and constructs a new repository per call. create wraps the providers, while newQBRepository
 * takes ready instances. Whether repositories share one QBDialogHolder depends on what the holder
 * provider returns, since the repository keeps whatever instance it is handed.
 */
package com.valrizo.core.data.repository;

import com.valrizo.core.common.quickblox.QBDialogHolder;
import com.valrizo.core.data.local.source.QBLocalDataSource;
import com.valrizo.core.data.remote.source.QBRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QBRepository_Factory implements Factory<QBRepository> {

    private final Provider<QBLocalDataSource> localDataSourceProvider;

    private final Provider<QBRemoteDataSource> remoteDataSourceProvider;

    private final Provider<QBDialogHolder> qbDialogHolderProvider;

    public QBRepository_Factory(
            Provider<QBLocalDataSource> localDataSourceProvider,
            Provider<QBRemoteDataSource> remoteDataSourceProvider,
            Provider<QBDialogHolder> qbDialogHolderProvider) {

        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.qbDialogHolderProvider = qbDialogHolderProvider;
    }

    @Override
    public QBRepository get() {
        return provideInstance(localDataSourceProvider, remoteDataSourceProvider, qbDialogHolderProvider);
    }

    public static QBRepository provideInstance(
            Provider<QBLocalDataSource> localDataSourceProvider,
            Provider<QBRemoteDataSource> remoteDataSourceProvider,
            Provider<QBDialogHolder> qbDialogHolderProvider) {

        // Arguments follow the constructor's order: local, remote, then holder. The providers are
        // asked in that same order, one get() each per repository.
        return new QBRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get(), qbDialogHolderProvider.get());
    }

    public static QBRepository_Factory create(
            Provider<QBLocalDataSource> localDataSourceProvider,
            Provider<QBRemoteDataSource> remoteDataSourceProvider,
            Provider<QBDialogHolder> qbDialogHolderProvider) {

        return new QBRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, qbDialogHolderProvider);
    }

    public static QBRepository newQBRepository(
            QBLocalDataSource localDataSource,
            QBRemoteDataSource remoteDataSource,
            QBDialogHolder qbDialogHolder) {

        return new QBRepository(localDataSource, remoteDataSource, qbDialogHolder);
    }
}

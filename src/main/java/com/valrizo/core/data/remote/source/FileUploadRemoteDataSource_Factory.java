/*
 * Dagger Factory for FileUploadRemoteDataSource, which needs only a Retrofit. get() goes through
 * provideInstance, so each call builds a new data source from the provider's current Retrofit.
 * create wraps a provider, while newFileUploadRemoteDataSource takes a ready Retrofit.
 */
package com.valrizo.core.data.remote.source;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FileUploadRemoteDataSource_Factory implements Factory<FileUploadRemoteDataSource> {
    private final Provider<Retrofit> retrofitProvider;

    public FileUploadRemoteDataSource_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FileUploadRemoteDataSource get() {
        return provideInstance(retrofitProvider);
    }

    public static FileUploadRemoteDataSource provideInstance(Provider<Retrofit> retrofitProvider) {
        // Each call also creates a new service proxy, because the constructor calls
        // retrofit.create.
        return new FileUploadRemoteDataSource(retrofitProvider.get());
    }

    public static FileUploadRemoteDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
        return new FileUploadRemoteDataSource_Factory(retrofitProvider);
    }

    public static FileUploadRemoteDataSource newFileUploadRemoteDataSource(Retrofit retrofit) {
        return new FileUploadRemoteDataSource(retrofit);
    }
}

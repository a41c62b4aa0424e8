/*
 * Fills FcmPushListenerService's two @Inject fields from Dagger providers. create builds the
 * injector from the providers. injectMembers asks each Provider for a value on every call and
 * writes it through the static helpers. The helpers can set the package-private fields directly
 * because this class shares their package.
 */
package com.valrizo.core.feature.fcm;

import android.content.Context;

import com.valrizo.core.data.repository.QBRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmPushListenerService_MembersInjector implements MembersInjector<FcmPushListenerService> {
    private final Provider<Context> mContextProvider;

    private final Provider<QBRepository> mQBRepositoryProvider;

    public FcmPushListenerService_MembersInjector(
            Provider<Context> contextProvider, Provider<QBRepository> qbRepositoryProvider) {
        this.mContextProvider = contextProvider;
        this.mQBRepositoryProvider = qbRepositoryProvider;
    }

    public static MembersInjector<FcmPushListenerService> create(
            Provider<Context> contextProvider, Provider<QBRepository> qbRepositoryProvider) {
        return new FcmPushListenerService_MembersInjector(contextProvider, qbRepositoryProvider);
    }

    @Override
    public void injectMembers(FcmPushListenerService instance) {
        // A Provider may hand out a new object on each get, depending on its binding.
        injectMContext(instance, mContextProvider.get());
        injectMQBRepository(instance, mQBRepositoryProvider.get());
    }

    public static void injectMContext(FcmPushListenerService instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMQBRepository(FcmPushListenerService instance, QBRepository mQBRepository) {
        instance.mQBRepository = mQBRepository;
    }
}

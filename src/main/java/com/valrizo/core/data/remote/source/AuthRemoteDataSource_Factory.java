/*
 * Dagger Factory that builds AuthRemoteDataSource from a Retrofit provider and an
 * AccountResponseMapper provider. get() delegates to provideInstance, which asks each provider for
 * a value and constructs a new data source on every call. create wraps the two providers, while
 * newAuthRemoteDataSource skips providers and takes ready instances.
 */
package com.valrizo.core.data.remote.source;

import com.valrizo.core.data.remote.mapper.AccountResponseMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthRemoteDataSource_Factory implements Factory<AuthRemoteDataSource> {

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AccountResponseMapper> accountRemoteMapperProvider;

  public AuthRemoteDataSource_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountResponseMapper> accountRemoteMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.accountRemoteMapperProvider = accountRemoteMapperProvider;
  }

  @Override
  public AuthRemoteDataSource get() {
    return provideInstance(retrofitProvider, accountRemoteMapperProvider);
  }

  public static AuthRemoteDataSource provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountResponseMapper> accountRemoteMapperProvider) {
    // Retrofit is requested before the mapper, and both go to the package-private constructor,
    // which this factory can reach only because it is in the same package.
    return new AuthRemoteDataSource(retrofitProvider.get(), accountRemoteMapperProvider.get());
  }

  public static AuthRemoteDataSource_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountResponseMapper> accountRemoteMapperProvider) {
    return new AuthRemoteDataSource_Factory(retrofitProvider, accountRemoteMapperProvider);
  }

  public static AuthRemoteDataSource newAuthRemoteDataSource(
      Retrofit retrofit,
      AccountResponseMapper accountRemoteMapper) {
    return new AuthRemoteDataSource(retrofit, accountRemoteMapper);
  }
}

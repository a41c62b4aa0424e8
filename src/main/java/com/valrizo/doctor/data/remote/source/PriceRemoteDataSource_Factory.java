/*
 * Supplies PriceRemoteDataSource instances to Dagger from one Retrofit provider. get() fetches the
 * Retrofit and calls the package-private constructor, building a new instance each time.
 * newPriceRemoteDataSource does the same from a Retrofit already in hand.
 */
package com.valrizo.doctor.data.remote.source;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PriceRemoteDataSource_Factory implements Factory<PriceRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public PriceRemoteDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PriceRemoteDataSource get() {
    return provideInstance(retrofitProvider);
  }

  public static PriceRemoteDataSource provideInstance(Provider<Retrofit> retrofitProvider) {
    return new PriceRemoteDataSource(retrofitProvider.get());
  }

  public static PriceRemoteDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new PriceRemoteDataSource_Factory(retrofitProvider);
  }

  public static PriceRemoteDataSource newPriceRemoteDataSource(Retrofit retrofit) {
    return new PriceRemoteDataSource(retrofit);
  }
}

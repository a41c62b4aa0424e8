/*
 * Supplies PlanRemoteDataSource instances to Dagger. get() pulls both the Retrofit and the
 * PlanResponseMapper providers on every call and passes the values, in constructor order, to the
 * package-private constructor, so the class must share that package. create builds the factory
 * from providers, and newPlanRemoteDataSource builds the data source from values that are already
 * in hand.
 */
package com.valrizo.doctor.data.remote.source;

import com.valrizo.doctor.data.remote.mapper.PlanResponseMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlanRemoteDataSource_Factory implements Factory<PlanRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PlanResponseMapper> remoteMapperProvider;

  public PlanRemoteDataSource_Factory(Provider<Retrofit> retrofitProvider, Provider<PlanResponseMapper> remoteMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.remoteMapperProvider = remoteMapperProvider;
  }

  @Override
  public PlanRemoteDataSource get() {
    return provideInstance(retrofitProvider, remoteMapperProvider);
  }

  public static PlanRemoteDataSource provideInstance(Provider<Retrofit> retrofitProvider, Provider<PlanResponseMapper> remoteMapperProvider) {
    // Builds a new PlanRemoteDataSource on each call; nothing is cached here.
    return new PlanRemoteDataSource(retrofitProvider.get(), remoteMapperProvider.get());
  }

  public static PlanRemoteDataSource_Factory create(Provider<Retrofit> retrofitProvider, Provider<PlanResponseMapper> remoteMapperProvider) {
    return new PlanRemoteDataSource_Factory(retrofitProvider, remoteMapperProvider);
  }

  public static PlanRemoteDataSource newPlanRemoteDataSource(Retrofit retrofit,
      PlanResponseMapper remoteMapper) {
    return new PlanRemoteDataSource(retrofit, remoteMapper);
  }
}

/*
 * Implements Dagger's Factory for ClinicRemoteDataSource so the graph can build it from three
 * Providers. It lives in the same package because the constructor it calls is package-private.
 */
package com.valrizo.doctor.data.remote.source;

import com.valrizo.doctor.data.remote.mapper.ClinicResponseMapper;
import com.valrizo.doctor.data.remote.mapper.PlanResponseMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ClinicRemoteDataSource_Factory implements Factory<ClinicRemoteDataSource> {
  /**
   * The Providers are stored rather than resolved, so the dependencies are fetched only when an
   * instance is requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ClinicResponseMapper> clinicRemoteMapperProvider;

  private final Provider<PlanResponseMapper> planRemoteMapperProvider;

  public ClinicRemoteDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ClinicResponseMapper> clinicRemoteMapperProvider,
      Provider<PlanResponseMapper> planRemoteMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clinicRemoteMapperProvider = clinicRemoteMapperProvider;
    this.planRemoteMapperProvider = planRemoteMapperProvider;
  }

  /**
   * Resolves each Provider at call time and builds a fresh instance on every call; nothing is
   * cached here.
   */
  @Override
  public ClinicRemoteDataSource get() {
    return provideInstance(retrofitProvider, clinicRemoteMapperProvider, planRemoteMapperProvider);
  }

  public static ClinicRemoteDataSource provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<ClinicResponseMapper> clinicRemoteMapperProvider,
      Provider<PlanResponseMapper> planRemoteMapperProvider) {
    return new ClinicRemoteDataSource(retrofitProvider.get(), clinicRemoteMapperProvider.get(), planRemoteMapperProvider.get());
  }

  /**
   * Wraps the three Providers in a new factory; no Provider is resolved until get() runs.
   */
  public static ClinicRemoteDataSource_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<ClinicResponseMapper> clinicRemoteMapperProvider,
      Provider<PlanResponseMapper> planRemoteMapperProvider) {
    return new ClinicRemoteDataSource_Factory(retrofitProvider, clinicRemoteMapperProvider, planRemoteMapperProvider);
  }

  /**
   * Skips the Providers entirely and builds the instance from ready objects, for callers that
   * already hold them.
   */
  public static ClinicRemoteDataSource newClinicRemoteDataSource(Retrofit retrofit,
      ClinicResponseMapper clinicRemoteMapper, PlanResponseMapper planRemoteMapper) {
    return new ClinicRemoteDataSource(retrofit, clinicRemoteMapper, planRemoteMapper);
  }
}

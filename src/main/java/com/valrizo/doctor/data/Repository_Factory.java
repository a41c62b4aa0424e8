/*
 * Builds Repository instances for Dagger. It keeps one Provider per constructor argument, and on
 * each request asks every Provider for a value and hands the results to the package-private
 * constructor in its parameter order. The static methods offer the same construction without an
 * instance: from providers, from ready values, or by making a factory. Whether the data sources
 * are shared between Repositories depends on each Provider's own scope.
 */
package com.valrizo.doctor.data;

import com.valrizo.core.data.local.source.AuthLocalDataSource;
import com.valrizo.core.data.remote.source.AuthRemoteDataSource;
import com.valrizo.doctor.data.remote.source.ClinicRemoteDataSource;
import com.valrizo.doctor.data.remote.source.DoctorRemoteDataSource;
import com.valrizo.doctor.data.remote.source.PlanRemoteDataSource;
import com.valrizo.doctor.data.remote.source.PriceRemoteDataSource;
import com.valrizo.doctor.utils.ConfigObfuscator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new Repository; this class caches nothing.
 */
public final class Repository_Factory implements Factory<Repository> {
  /**
   * The providers are only stored; none is resolved until a Repository is requested, so building
   * the factory creates no data source.
   */
  private final Provider<ConfigObfuscator> configProvider;

  private final Provider<AuthLocalDataSource> authLocalDataSourceProvider;

  private final Provider<AuthRemoteDataSource> authRemoteDataSourceProvider;

  private final Provider<ClinicRemoteDataSource> clinicRemoteDataSourceProvider;

  private final Provider<PlanRemoteDataSource> planRemoteDataSourceProvider;

  private final Provider<PriceRemoteDataSource> priceRemoteDataSourceProvider;

  private final Provider<DoctorRemoteDataSource> doctorRemoteDataSourceProvider;

  /**
   * Every parameter has a distinct type, so passing providers in the wrong order fails to compile.
   */
  public Repository_Factory(Provider<ConfigObfuscator> configProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<ClinicRemoteDataSource> clinicRemoteDataSourceProvider,
      Provider<PlanRemoteDataSource> planRemoteDataSourceProvider,
      Provider<PriceRemoteDataSource> priceRemoteDataSourceProvider,
      Provider<DoctorRemoteDataSource> doctorRemoteDataSourceProvider) {
    this.configProvider = configProvider;
    this.authLocalDataSourceProvider = authLocalDataSourceProvider;
    this.authRemoteDataSourceProvider = authRemoteDataSourceProvider;
    this.clinicRemoteDataSourceProvider = clinicRemoteDataSourceProvider;
    this.planRemoteDataSourceProvider = planRemoteDataSourceProvider;
    this.priceRemoteDataSourceProvider = priceRemoteDataSourceProvider;
    this.doctorRemoteDataSourceProvider = doctorRemoteDataSourceProvider;
  }

  @Override
  public Repository get() {
    // Delegates to provideInstance, so the instance path and the static path build a Repository
    // the same way.
    return provideInstance(configProvider, authLocalDataSourceProvider, authRemoteDataSourceProvider,
        clinicRemoteDataSourceProvider, planRemoteDataSourceProvider, priceRemoteDataSourceProvider,
        doctorRemoteDataSourceProvider);
  }

  public static Repository provideInstance(Provider<ConfigObfuscator> configProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<ClinicRemoteDataSource> clinicRemoteDataSourceProvider,
      Provider<PlanRemoteDataSource> planRemoteDataSourceProvider,
      Provider<PriceRemoteDataSource> priceRemoteDataSourceProvider,
      Provider<DoctorRemoteDataSource> doctorRemoteDataSourceProvider) {
    // Arguments are evaluated left to right, so the providers are resolved in constructor order;
    // if one get() throws, the later ones are not called and no Repository is built.
    return new Repository(configProvider.get(), authLocalDataSourceProvider.get(),
        authRemoteDataSourceProvider.get(), clinicRemoteDataSourceProvider.get(),
        planRemoteDataSourceProvider.get(), priceRemoteDataSourceProvider.get(),
        doctorRemoteDataSourceProvider.get());
  }

  /**
   * Only wraps the providers; like the constructor it resolves none of them.
   */
  public static Repository_Factory create(Provider<ConfigObfuscator> configProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<ClinicRemoteDataSource> clinicRemoteDataSourceProvider,
      Provider<PlanRemoteDataSource> planRemoteDataSourceProvider,
      Provider<PriceRemoteDataSource> priceRemoteDataSourceProvider,
      Provider<DoctorRemoteDataSource> doctorRemoteDataSourceProvider) {
    return new Repository_Factory(configProvider, authLocalDataSourceProvider, authRemoteDataSourceProvider,
        clinicRemoteDataSourceProvider, planRemoteDataSourceProvider, priceRemoteDataSourceProvider,
        doctorRemoteDataSourceProvider);
  }

  /**
   * Takes already-resolved values and calls the constructor directly, skipping providers; being
   * public, it gives code outside this package a way past the package-private constructor.
   */
  public static Repository newRepository(ConfigObfuscator config, AuthLocalDataSource authLocalDataSource,
      AuthRemoteDataSource authRemoteDataSource, ClinicRemoteDataSource clinicRemoteDataSource,
      PlanRemoteDataSource planRemoteDataSource, PriceRemoteDataSource priceRemoteDataSource,
      DoctorRemoteDataSource doctorRemoteDataSource) {
    // Each call makes a new Repository; the values passed in are shared by reference, not copied.
    return new Repository(config, authLocalDataSource, authRemoteDataSource, clinicRemoteDataSource,
        planRemoteDataSource, priceRemoteDataSource, doctorRemoteDataSource);
  }
}

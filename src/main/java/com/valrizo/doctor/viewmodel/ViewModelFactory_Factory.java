/*
 * Supplies ViewModelFactory instances to the dependency graph. create or the constructor only
 * stores the five providers. Each get call hands them to provideInstance, which reads every
 * provider once and passes the values to the ViewModelFactory constructor. So each get builds a
 * new ViewModelFactory from whatever the providers return at that moment. newViewModelFactory
 * builds one from values the caller already holds.
 */
package com.valrizo.doctor.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.doctor.data.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ViewModelFactory from five providers, held in the same order as the constructor
 * parameters.
 */
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  /**
   * Providers are stored rather than their values, so no dependency is resolved until get runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<QBRepository> qbRepositoryProvider;

  private final Provider<Repository> repositoryProvider;

  public ViewModelFactory_Factory(
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<QBRepository> qbRepositoryProvider,
      Provider<Repository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.qbRepositoryProvider = qbRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Every call builds a fresh ViewModelFactory. Any reuse of instances depends on what the
    // providers themselves return.
    return provideInstance(
        applicationProvider,
        gsonProvider,
        schedulersFacadeProvider,
        qbRepositoryProvider,
        repositoryProvider);
  }

  /**
   * The providers are read left to right in constructor parameter order. If one of them throws,
   * the later providers are not read and the constructor never runs.
   */
  public static ViewModelFactory provideInstance(
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<QBRepository> qbRepositoryProvider,
      Provider<Repository> repositoryProvider) {
    return new ViewModelFactory(
        applicationProvider.get(),
        gsonProvider.get(),
        schedulersFacadeProvider.get(),
        qbRepositoryProvider.get(),
        repositoryProvider.get());
  }

  /**
   * None of the providers is called here. Wrapping them is all that happens until get.
   */
  public static ViewModelFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<QBRepository> qbRepositoryProvider,
      Provider<Repository> repositoryProvider) {
    return new ViewModelFactory_Factory(
        applicationProvider,
        gsonProvider,
        schedulersFacadeProvider,
        qbRepositoryProvider,
        repositoryProvider);
  }

  /**
   * No provider is involved; the arguments go straight to the constructor in the same order.
   */
  public static ViewModelFactory newViewModelFactory(
      Application application,
      Gson gson,
      SchedulersFacade schedulersFacade,
      QBRepository qbRepository,
      Repository repository) {
    return new ViewModelFactory(
        application, gson, schedulersFacade, qbRepository, repository);
  }
}

/*
 * Dagger member injector for StatisticFragment. It holds one Provider per @Inject field, and
 * injectMembers takes a value from each provider and writes it straight into the fragment's fields
 * mViewModelFactory and mNavigator. The static inject methods set each field on its own, which
 * needs those fields to be visible within the package rather than private.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticFragment_MembersInjector implements MembersInjector<StatisticFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public StatisticFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<StatisticFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new StatisticFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(StatisticFragment instance) {
    // Each get() asks the provider again, so whether instances are shared between fragments
    // depends on the provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      StatisticFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      StatisticFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

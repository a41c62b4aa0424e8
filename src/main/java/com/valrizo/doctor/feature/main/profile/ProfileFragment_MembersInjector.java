/*
 * Assigns ProfileFragment's two injected fields, the view model factory and the navigator, from
 * providers. injectMembers takes one value from each provider per call and writes it straight into
 * the package-private fields, which is why those fields cannot be private. The static inject
 * methods let a single field be set without an injector instance.
 */
package com.valrizo.doctor.feature.main.profile;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public ProfileFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new ProfileFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  /**
   * Each call asks the providers again, so whether the fragment gets a shared or a fresh object
   * depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      ProfileFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      ProfileFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

/*
 * Performs field injection for AuthActivity. injectMembers takes an AuthNavigator and a
 * ViewModelFactory from their providers and writes them straight into the activity's
 * package-private fields, which is why those fields cannot be private. Each static inject helper
 * sets one field and works without an injector instance.
 */
package com.valrizo.doctor.feature.auth;

import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<AuthNavigator> mNavigatorProvider;

  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public AuthActivity_MembersInjector(Provider<AuthNavigator> mNavigatorProvider,
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mNavigatorProvider = mNavigatorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<AuthNavigator> mNavigatorProvider,
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new AuthActivity_MembersInjector(mNavigatorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // Each call asks the providers again; the navigator provider's scope, not this class, decides
    // whether the same instance comes back.
    injectMNavigator(instance, mNavigatorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMNavigator(AuthActivity instance, AuthNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }

  public static void injectMViewModelFactory(AuthActivity instance,
      ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

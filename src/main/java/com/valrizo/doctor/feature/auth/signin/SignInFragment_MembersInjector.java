/*
 * Sets the injected view model factory and navigator of SignInFragment, each taken from a provider
 * held since construction. Every injectMembers call gets a value from each provider and assigns it
 * through a static method. Those methods write the fields directly, so the fields cannot be
 * private.
 */
package com.valrizo.doctor.feature.auth.signin;

import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AuthNavigator> mNavigatorProvider;

  public SignInFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<AuthNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<AuthNavigator> mNavigatorProvider) {
    return new SignInFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Each call asks the provider again; the same call reaching this line twice would overwrite
    // the fields with whatever the providers return then.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(SignInFragment instance,
      ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(SignInFragment instance, AuthNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

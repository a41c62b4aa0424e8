/*
 * Writes the two @Inject fields of ForgotPasswordFragment from the providers passed to the
 * constructor. Each injectMembers call asks each provider once, so whether the fragment gets a
 * shared or a new instance depends on those providers. The static inject methods assign the fields
 * directly, which works only because the fields are not private.
 */
package com.valrizo.doctor.feature.auth.forgotpassword;

import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AuthNavigator> mNavigatorProvider;

  public ForgotPasswordFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<AuthNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<AuthNavigator> mNavigatorProvider) {
    return new ForgotPasswordFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // The two assignments are independent, so their order has no effect.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(ForgotPasswordFragment instance,
      ViewModelFactory mViewModelFactory) {
    // Overwrites any earlier value, so a second injection replaces the factory.
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(ForgotPasswordFragment instance,
      AuthNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

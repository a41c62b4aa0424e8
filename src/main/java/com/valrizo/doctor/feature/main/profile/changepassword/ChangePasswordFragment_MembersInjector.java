/*
 * Fills ChangePasswordFragment's two injected fields from Provider instances. On each call,
 * injectMembers asks each provider for a value and assigns it through the static per-field
 * setters, which can also be called on their own.
 */
package com.valrizo.doctor.feature.main.profile.changepassword;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new ChangePasswordFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // The two fields are independent, so the order of these assignments has no effect.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(ChangePasswordFragment instance,
      ViewModelFactory mViewModelFactory) {
    // Writes the package-visible field directly, which is why that field cannot be private.
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(ChangePasswordFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

/*
 * Assigns TermsAndConditionsFragment's two @Inject fields from providers. create wraps the two
 * providers. At injection time, injectMembers asks each provider for a value and writes it through
 * the static helpers, which assign the package-visible fields directly; for that reason those
 * fields cannot be private in the fragment.
 */
package com.valrizo.doctor.feature.auth.termsandconditions;

import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsFragment_MembersInjector implements MembersInjector<TermsAndConditionsFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AuthNavigator> mNavigatorProvider;

  public TermsAndConditionsFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<AuthNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<TermsAndConditionsFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider, Provider<AuthNavigator> mNavigatorProvider) {
    return new TermsAndConditionsFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(TermsAndConditionsFragment instance) {
    // Each provider is asked afresh on every injection. Whether it returns a new object or a
    // shared one depends on how the component binds it.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      TermsAndConditionsFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      TermsAndConditionsFragment instance, AuthNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

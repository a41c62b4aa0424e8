/*
 * Sets ContactFragment's two injected fields, the view model factory and the navigator, from
 * providers given at construction. injectMembers asks each provider for a value on every call and
 * assigns it through the static helpers. Those helpers can also be called directly to set a single
 * field.
 */
package com.valrizo.doctor.feature.main.contact;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public ContactFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<ContactFragment> create(Provider<ViewModelFactory> mViewModelFactoryProvider, Provider<MainNavigator> mNavigatorProvider) {
    return new ContactFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    // A value is pulled from each provider on every injection, so whether fragments share an
    // instance depends on how the providers are scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(ContactFragment instance,
      ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(ContactFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

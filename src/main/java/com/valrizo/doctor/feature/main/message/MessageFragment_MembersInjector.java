/*
 * Fills the two injected fields of MessageFragment from providers. create or the constructor
 * stores the providers, and injectMembers takes one value from each per call and assigns it
 * directly to the package-visible fields. The two static inject methods can also be called on
 * their own with ready values.
 */
package com.valrizo.doctor.feature.main.message;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public MessageFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new MessageFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    // A new get() is made on each injectMembers call, so scoping of the values depends on the
    // providers passed in.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      MessageFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      MessageFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

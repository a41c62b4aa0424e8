/*
 * Fills the two @Inject fields of NotificationFragment from providers. injectMembers asks each
 * Provider for a value on every call and writes it straight into the fragment's package-private
 * fields, first the view model factory, then the navigator.
 */
package com.valrizo.doctor.feature.main.notification;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public NotificationFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  /**
   * create only wraps the two providers; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<NotificationFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new NotificationFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  /**
   * These static setters assign a single field from a ready value without a Provider. They need
   * the fragment's field to stay non-private and in this package.
   */
  public static void injectMViewModelFactory(
      NotificationFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(NotificationFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

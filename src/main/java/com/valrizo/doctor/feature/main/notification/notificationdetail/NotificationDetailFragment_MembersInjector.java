/*
 * Sets NotificationDetailFragment's view model factory and navigator from two providers.
 * injectMembers takes a value from each Provider per call and writes it into the fragment's
 * package-private fields, factory first.
 */
package com.valrizo.doctor.feature.main.notification.notificationdetail;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDetailFragment_MembersInjector implements MembersInjector<NotificationDetailFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public NotificationDetailFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  /**
   * create only stores the providers; they are first queried in injectMembers.
   */
  public static MembersInjector<NotificationDetailFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new NotificationDetailFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(NotificationDetailFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  /**
   * These static setters assign one field each from a ready value, which is why the fragment's
   * injected fields cannot be private.
   */
  public static void injectMViewModelFactory(
      NotificationDetailFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      NotificationDetailFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

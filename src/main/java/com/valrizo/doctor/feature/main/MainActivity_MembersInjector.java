/*
 * Assigns MainActivity's injected view model factory and navigator from two providers.
 * injectMembers fetches each value and writes the package-visible fields through the static
 * helpers. MainActivity calls this through its component in initDagger, before anything reads
 * those fields.
 */
package com.valrizo.doctor.feature.main;

import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public MainActivity_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new MainActivity_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Both fields are set in one call, and initComponents runs initDagger before initNavigator or
    // initViewModel, so neither of those sees a null field.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      MainActivity instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      MainActivity instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

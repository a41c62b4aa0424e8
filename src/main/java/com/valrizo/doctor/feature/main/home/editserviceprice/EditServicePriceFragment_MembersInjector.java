/*
 * Fills the fragment's two injected fields from providers. create and the constructor only store
 * the providers. injectMembers calls get on each provider and assigns the results through the
 * static helpers, which write the package-visible fields mViewModelFactory and mNavigator
 * directly.
 */
package com.valrizo.doctor.feature.main.home.editserviceprice;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditServicePriceFragment_MembersInjector
    implements MembersInjector<EditServicePriceFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;
  private final Provider<MainNavigator> mNavigatorProvider;

  public EditServicePriceFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<EditServicePriceFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new EditServicePriceFragment_MembersInjector(
        mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(EditServicePriceFragment instance) {
    // The providers are asked again on every injectMembers call, so each injection gets whatever
    // each provider returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(
      EditServicePriceFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      EditServicePriceFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

/*
 * Injects HistoryFragment's two @Inject fields from Dagger providers. The constructor and create
 * keep one provider per field. injectMembers asks each provider for a value and assigns it through
 * the static helpers. Those helpers can also be called directly with ready instances.
 */
package com.valrizo.doctor.feature.main.history;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public HistoryFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider) {
    return new HistoryFragment_MembersInjector(mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Each injection calls get again, so whether the fragment receives a shared or a new instance
    // depends on how each provider is scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(HistoryFragment instance,
      ViewModelFactory mViewModelFactory) {
    // Assigns the package-private field directly, which is why this class must stay in the
    // fragment's package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(HistoryFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}

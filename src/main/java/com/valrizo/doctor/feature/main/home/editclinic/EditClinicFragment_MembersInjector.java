/*
 * Fills EditClinicFragment's two @Inject fields from Dagger providers. The instance method takes
 * one value from each provider per call and hands it to a static method that assigns the field
 * directly. This direct assignment is why those fields are package-private and not private.
 */
package com.valrizo.doctor.feature.main.home.editclinic;

import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditClinicFragment_MembersInjector
    implements MembersInjector<EditClinicFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  public EditClinicFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MainNavigator> navigatorProvider) {
    this.mViewModelFactoryProvider = viewModelFactoryProvider;
    this.mNavigatorProvider = navigatorProvider;
  }

  public static MembersInjector<EditClinicFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MainNavigator> navigatorProvider) {
    return new EditClinicFragment_MembersInjector(viewModelFactoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(EditClinicFragment instance) {
    // Each call asks the providers again, so whether the fragment gets shared or fresh objects
    // depends on their scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMViewModelFactory(EditClinicFragment editClinicFragment,
      ViewModelFactory mViewModelFactory) {
    editClinicFragment.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(EditClinicFragment editClinicFragment,
      MainNavigator mNavigator) {
    editClinicFragment.mNavigator = mNavigator;
  }
}

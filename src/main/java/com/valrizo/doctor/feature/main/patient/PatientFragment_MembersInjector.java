/*
 * Sets the fragment's three injected fields from providers. injectMembers asks each provider for a
 * value on every call and hands it to a static setter, and those setters can also be used one at a
 * time. The setters write the fields directly, which works because the fragment declares them
 * without private in the same package.
 */
package com.valrizo.doctor.feature.main.patient;

import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientFragment_MembersInjector implements MembersInjector<PatientFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MainNavigator> mNavigatorProvider;

  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  /**
   * Only keeps the providers; no value is requested until injectMembers runs.
   */
  public PatientFragment_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider,
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<PatientFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<MainNavigator> mNavigatorProvider,
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    return new PatientFragment_MembersInjector(
        mViewModelFactoryProvider, mNavigatorProvider, mWebRTCSessionManagerProvider);
  }

  @Override
  public void injectMembers(PatientFragment instance) {
    // Whether each get() yields a new or a shared instance depends on how that provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
    injectMWebRTCSessionManager(instance, mWebRTCSessionManagerProvider.get());
  }

  public static void injectMViewModelFactory(
      PatientFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(
      PatientFragment instance, MainNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }

  public static void injectMWebRTCSessionManager(
      PatientFragment instance, WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }
}

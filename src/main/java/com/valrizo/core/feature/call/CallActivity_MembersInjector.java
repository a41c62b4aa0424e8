/*
 * Dagger members injector for CallActivity. It holds one provider per injected field, and on
 * injectMembers it pulls a value from each provider and writes it into the activity. The static
 * inject methods do the same single-field writes without needing an injector instance.
 */
package com.valrizo.core.feature.call;

import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  private final Provider<CallNavigator> mNavigatorProvider;

  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  public CallActivity_MembersInjector(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<CallNavigator> mNavigatorProvider,
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
  }

  public static MembersInjector<CallActivity> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider,
      Provider<CallNavigator> mNavigatorProvider,
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    return new CallActivity_MembersInjector(
        mViewModelFactoryProvider, mNavigatorProvider, mWebRTCSessionManagerProvider);
  }

  /**
   * Fields are set in this order: factory, navigator, then session manager. Each provider's get is
   * called once per injection, so whether the objects are shared depends on the providers passed
   * to the constructor.
   */
  @Override
  public void injectMembers(CallActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
    injectMWebRTCSessionManager(instance, mWebRTCSessionManagerProvider.get());
  }

  public static void injectMViewModelFactory(
      CallActivity instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * The navigator arrives as Object and is cast, so a value that is not a CallNavigator throws
   * ClassCastException here.
   */
  public static void injectMNavigator(CallActivity instance, Object mNavigator) {
    instance.mNavigator = (CallNavigator) mNavigator;
  }

  public static void injectMWebRTCSessionManager(
      CallActivity instance, WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }
}

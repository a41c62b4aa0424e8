/*
 * Fills IncomeCallFragment's two injected fields from Dagger providers. injectMembers pulls one
 * value from each provider per call and writes it straight into the fragment's package-visible
 * fields. The static helpers let a caller set either field alone.
 */
package com.valrizo.core.feature.call.income;

import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomeCallFragment_MembersInjector
    implements MembersInjector<IncomeCallFragment> {
  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public IncomeCallFragment_MembersInjector(
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider,
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<IncomeCallFragment> create(
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider,
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new IncomeCallFragment_MembersInjector(
        mWebRTCSessionManagerProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IncomeCallFragment instance) {
    // A new get on each provider per call means the provider alone decides whether instances are
    // shared.
    injectMWebRTCSessionManager(instance, mWebRTCSessionManagerProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Direct assignment works because the field is package-private and this class shares the
   * fragment's package.
   */
  public static void injectMWebRTCSessionManager(
      IncomeCallFragment instance, WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }

  public static void injectMViewModelFactory(
      IncomeCallFragment instance, ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

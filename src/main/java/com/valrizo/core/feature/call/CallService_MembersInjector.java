/*
 * Dagger members injector for CallService, with one field. injectMembers takes a
 * WebRTCSessionManager from the provider and assigns it to the service. The static method performs
 * the same assignment without an injector instance.
 */
package com.valrizo.core.feature.call;

import com.valrizo.core.feature.call.utils.WebRTCSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallService_MembersInjector implements MembersInjector<CallService> {
  private final Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider;

  public CallService_MembersInjector(Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    this.mWebRTCSessionManagerProvider = mWebRTCSessionManagerProvider;
  }

  public static MembersInjector<CallService> create(
      Provider<WebRTCSessionManager> mWebRTCSessionManagerProvider) {
    return new CallService_MembersInjector(mWebRTCSessionManagerProvider);
  }

  @Override
  public void injectMembers(CallService instance) {
    injectMWebRTCSessionManager(instance, mWebRTCSessionManagerProvider.get());
  }

  public static void injectMWebRTCSessionManager(
      CallService instance, WebRTCSessionManager mWebRTCSessionManager) {
    instance.mWebRTCSessionManager = mWebRTCSessionManager;
  }
}

/*
 * Dependency-injection factory that builds the session manager from a context provider. get and
 * provideInstance do no caching of their own, so each call constructs a new manager from the
 * provider's current context.
 */
package com.valrizo.core.feature.call.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebRTCSessionManager_Factory implements Factory<WebRTCSessionManager> {
  private final Provider<Context> contextProvider;

  public WebRTCSessionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebRTCSessionManager get() {
    return provideInstance(contextProvider);
  }

  public static WebRTCSessionManager provideInstance(Provider<Context> contextProvider) {
    return new WebRTCSessionManager(contextProvider.get());
  }

  /**
   * Wraps the provider in a factory without building a manager yet.
   */
  public static WebRTCSessionManager_Factory create(Provider<Context> contextProvider) {
    return new WebRTCSessionManager_Factory(contextProvider);
  }

  /**
   * Builds straight from a context, with no provider involved.
   */
  public static WebRTCSessionManager newWebRTCSessionManager(Context context) {
    return new WebRTCSessionManager(context);
  }
}

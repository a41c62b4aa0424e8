/*
 * Builds AppPreferenceHelper from a Context provider. create stores the provider, get and
 * provideInstance resolve it and construct a new helper on every call, and newAppPreferenceHelper
 * takes a Context directly.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferenceHelper_Factory implements Factory<AppPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public AppPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferenceHelper get() {
    return provideInstance(contextProvider);
  }

  /**
   * The Context is fetched here, at build time, so the provider is not consulted until an instance
   * is needed.
   */
  public static AppPreferenceHelper provideInstance(Provider<Context> contextProvider) {
    return new AppPreferenceHelper(contextProvider.get());
  }

  public static AppPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new AppPreferenceHelper_Factory(contextProvider);
  }

  public static AppPreferenceHelper newAppPreferenceHelper(Context context) {
    return new AppPreferenceHelper(context);
  }
}

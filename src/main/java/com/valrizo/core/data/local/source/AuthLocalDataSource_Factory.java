/*
 * A Dagger factory for AuthLocalDataSource that holds three providers. Each get() pulls current
 * values from them and constructs a new instance, with no caching here. The static create builds
 * the factory from providers, and newAuthLocalDataSource constructs directly from already-resolved
 * dependencies.
 */
package com.valrizo.core.data.local.source;

import android.content.Context;

import com.valrizo.core.data.local.preference.SessionPreferenceHelper;
import com.valrizo.core.data.local.preference.UserPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthLocalDataSource_Factory implements Factory<AuthLocalDataSource> {
  private final Provider<UserPreferenceHelper> userPrefProvider;

  private final Provider<SessionPreferenceHelper> sessionPrefProvider;

  private final Provider<Context> contextProvider;

  public AuthLocalDataSource_Factory(
      Provider<UserPreferenceHelper> userPrefProvider,
      Provider<SessionPreferenceHelper> sessionPrefProvider,
      Provider<Context> contextProvider) {
    this.userPrefProvider = userPrefProvider;
    this.sessionPrefProvider = sessionPrefProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthLocalDataSource get() {
    // Delegates to the static path so that instance creation lives in one place.
    return provideInstance(userPrefProvider, sessionPrefProvider, contextProvider);
  }

  public static AuthLocalDataSource provideInstance(
      Provider<UserPreferenceHelper> userPrefProvider,
      Provider<SessionPreferenceHelper> sessionPrefProvider,
      Provider<Context> contextProvider) {
    // Calls each provider's get() once, in the order the constructor parameters appear. Whether
    // those values are shared is up to the providers.
    return new AuthLocalDataSource(
        userPrefProvider.get(), sessionPrefProvider.get(), contextProvider.get());
  }

  public static AuthLocalDataSource_Factory create(
      Provider<UserPreferenceHelper> userPrefProvider,
      Provider<SessionPreferenceHelper> sessionPrefProvider,
      Provider<Context> contextProvider) {
    return new AuthLocalDataSource_Factory(userPrefProvider, sessionPrefProvider, contextProvider);
  }

  /**
   * Skips the providers entirely for callers that already hold the dependencies.
   */
  public static AuthLocalDataSource newAuthLocalDataSource(
      UserPreferenceHelper userPref, SessionPreferenceHelper sessionPref, Context context) {
    return new AuthLocalDataSource(userPref, sessionPref, context);
  }
}

/*
 * Supplies UserPreferenceHelper from a Context provider. Each get or provideInstance call resolves
 * the provider and returns a new helper, create merely wraps the provider, and
 * newUserPreferenceHelper builds from a given Context.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferenceHelper_Factory implements Factory<UserPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public UserPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferenceHelper get() {
    return provideInstance(contextProvider);
  }

  /**
   * Resolves the Context at build time rather than when the factory is created.
   */
  public static UserPreferenceHelper provideInstance(Provider<Context> contextProvider) {
    return new UserPreferenceHelper(contextProvider.get());
  }

  public static UserPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new UserPreferenceHelper_Factory(contextProvider);
  }

  public static UserPreferenceHelper newUserPreferenceHelper(Context context) {
    return new UserPreferenceHelper(context);
  }
}

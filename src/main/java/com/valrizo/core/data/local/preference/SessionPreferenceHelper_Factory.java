/*
 * Creates SessionPreferenceHelper instances from a Context provider. create just keeps the
 * provider; get and provideInstance call it and construct a new helper each time, and
 * newSessionPreferenceHelper takes a Context directly.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionPreferenceHelper_Factory implements Factory<SessionPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public SessionPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionPreferenceHelper get() {
    return provideInstance(contextProvider);
  }

  /**
   * The provider's get runs once per built helper, so each helper receives whatever Context the
   * provider returns at that moment.
   */
  public static SessionPreferenceHelper provideInstance(Provider<Context> contextProvider) {
    return new SessionPreferenceHelper(contextProvider.get());
  }

  public static SessionPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new SessionPreferenceHelper_Factory(contextProvider);
  }

  public static SessionPreferenceHelper newSessionPreferenceHelper(Context context) {
    return new SessionPreferenceHelper(context);
  }
}

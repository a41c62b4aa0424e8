/*
 * Produces QBPreferenceHelper objects from a Context provider. get and provideInstance resolve the
 * provider and build a fresh helper on each call, and newQBPreferenceHelper accepts a Context that
 * is already resolved.
 */
package com.valrizo.core.data.local.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QBPreferenceHelper_Factory implements Factory<QBPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public QBPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QBPreferenceHelper get() {
    return provideInstance(contextProvider);
  }

  public static QBPreferenceHelper provideInstance(Provider<Context> contextProvider) {
    return new QBPreferenceHelper(contextProvider.get());
  }

  /**
   * Only stores the provider; no Context is fetched until get.
   */
  public static QBPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new QBPreferenceHelper_Factory(contextProvider);
  }

  public static QBPreferenceHelper newQBPreferenceHelper(Context context) {
    return new QBPreferenceHelper(context);
  }
}

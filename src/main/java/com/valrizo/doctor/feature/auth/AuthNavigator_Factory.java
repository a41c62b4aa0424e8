/*
 * Constructs AuthNavigator through its package-private constructor. The factory holds no state, so
 * create() hands out one shared factory, but each get() builds a new navigator and caches nothing.
 */
package com.valrizo.doctor.feature.auth;

import dagger.internal.Factory;

public final class AuthNavigator_Factory implements Factory<AuthNavigator> {
  private static final AuthNavigator_Factory INSTANCE = new AuthNavigator_Factory();

  @Override
  public AuthNavigator get() {
    return provideInstance();
  }

  public static AuthNavigator provideInstance() {
    return new AuthNavigator();
  }

  public static AuthNavigator_Factory create() {
    return INSTANCE;
  }

  public static AuthNavigator newAuthNavigator() {
    return new AuthNavigator();
  }
}

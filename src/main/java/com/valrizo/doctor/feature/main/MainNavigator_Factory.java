/*
 * Supplies MainNavigator objects to dependency injection through one shared, stateless factory;
 * every path, get or the static helpers, builds a new MainNavigator with no arguments.
 */
package com.valrizo.doctor.feature.main;

import dagger.internal.Factory;

public final class MainNavigator_Factory implements Factory<MainNavigator> {
  private static final MainNavigator_Factory INSTANCE = new MainNavigator_Factory();

  @Override
  public MainNavigator get() {
    return provideInstance();
  }

  public static MainNavigator provideInstance() {
    return new MainNavigator();
  }

  public static MainNavigator_Factory create() {
    return INSTANCE;
  }

  public static MainNavigator newMainNavigator() {
    return new MainNavigator();
  }
}

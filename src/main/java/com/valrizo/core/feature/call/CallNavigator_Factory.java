/*
 * Dagger factory for CallNavigator. create returns one shared factory, but get, provideInstance
 * and newCallNavigator each build a new CallNavigator.
 */
package com.valrizo.core.feature.call;

import dagger.internal.Factory;

public final class CallNavigator_Factory implements Factory<CallNavigator> {
  private static final CallNavigator_Factory INSTANCE = new CallNavigator_Factory();

  @Override
  public CallNavigator get() {
    return provideInstance();
  }

  public static CallNavigator provideInstance() {
    return new CallNavigator();
  }

  public static CallNavigator_Factory create() {
    return INSTANCE;
  }

  public static CallNavigator newCallNavigator() {
    return new CallNavigator();
  }
}

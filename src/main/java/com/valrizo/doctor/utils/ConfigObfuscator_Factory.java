/*
 * A Dagger factory that makes the app's sign-in settings object, which needs no constructor
 * arguments.
 */
package com.valrizo.doctor.utils;

import dagger.internal.Factory;

/**
 * No dependencies, so one shared factory instance is enough.
 */
public final class ConfigObfuscator_Factory implements Factory<ConfigObfuscator> {
  private static final ConfigObfuscator_Factory INSTANCE = new ConfigObfuscator_Factory();

  @Override
  public ConfigObfuscator get() {
    // get builds a new object on every call and this factory keeps none, so sharing a single
    // instance is up to the component that uses it.
    return provideInstance();
  }

  public static ConfigObfuscator provideInstance() {
    return new ConfigObfuscator();
  }

  public static ConfigObfuscator_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds an object the same way provideInstance does.
   */
  public static ConfigObfuscator newConfigObfuscator() {
    return new ConfigObfuscator();
  }
}

/*
 * A Dagger factory: get(), provideInstance() and newSchedulersFacade() each construct a new
 * SchedulersFacade per call, while create() returns the one stateless static factory.
 */
package com.valrizo.core.common.utils;

import dagger.internal.Factory;

/**
 * Stateless, so one shared INSTANCE serves every create() call.
 */
public final class SchedulersFacade_Factory implements Factory<SchedulersFacade> {
  private static final SchedulersFacade_Factory INSTANCE = new SchedulersFacade_Factory();

  @Override
  public SchedulersFacade get() {
    return provideInstance();
  }

  public static SchedulersFacade provideInstance() {
    return new SchedulersFacade();
  }

  public static SchedulersFacade_Factory create() {
    return INSTANCE;
  }

  public static SchedulersFacade newSchedulersFacade() {
    return new SchedulersFacade();
  }
}

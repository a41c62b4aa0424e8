/*
 * Supplies PlanResponseMapper to Dagger through Factory: one static factory is shared through
 * create(), whereas get(), provideInstance() and newPlanResponseMapper() each return a newly built
 * mapper.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class PlanResponseMapper_Factory implements Factory<PlanResponseMapper> {
  private static final PlanResponseMapper_Factory INSTANCE = new PlanResponseMapper_Factory();

  @Override
  public PlanResponseMapper get() {
    return provideInstance();
  }

  public static PlanResponseMapper provideInstance() {
    return new PlanResponseMapper();
  }

  public static PlanResponseMapper_Factory create() {
    return INSTANCE;
  }

  public static PlanResponseMapper newPlanResponseMapper() {
    return new PlanResponseMapper();
  }
}

/*
 * Implements Dagger's Factory for GetPatientHistoriesMapper: create() returns a single static
 * factory instance, and get() delegates to provideInstance(), so each request yields a new mapper
 * rather than a cached one.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class GetPatientHistoriesMapper_Factory implements Factory<GetPatientHistoriesMapper> {
  private static final GetPatientHistoriesMapper_Factory INSTANCE = new GetPatientHistoriesMapper_Factory();

  @Override
  public GetPatientHistoriesMapper get() {
    return provideInstance();
  }

  public static GetPatientHistoriesMapper provideInstance() {
    return new GetPatientHistoriesMapper();
  }

  public static GetPatientHistoriesMapper_Factory create() {
    return INSTANCE;
  }

  public static GetPatientHistoriesMapper newGetPatientHistoriesMapper() {
    return new GetPatientHistoriesMapper();
  }
}

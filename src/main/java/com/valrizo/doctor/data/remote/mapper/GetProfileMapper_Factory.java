/*
 * Exposes GetProfileMapper to Dagger through Factory: create() hands out one shared static
 * factory, while get() and both static helpers build a new mapper on each call.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class GetProfileMapper_Factory implements Factory<GetProfileMapper> {
  private static final GetProfileMapper_Factory INSTANCE = new GetProfileMapper_Factory();

  @Override
  public GetProfileMapper get() {
    return provideInstance();
  }

  public static GetProfileMapper provideInstance() {
    return new GetProfileMapper();
  }

  public static GetProfileMapper_Factory create() {
    return INSTANCE;
  }

  public static GetProfileMapper newGetProfileMapper() {
    return new GetProfileMapper();
  }
}

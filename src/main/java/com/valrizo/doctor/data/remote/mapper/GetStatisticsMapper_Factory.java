/*
 * Lets Dagger obtain GetStatisticsMapper through Factory: create() always returns the same static
 * factory, every get() constructs a new mapper via provideInstance(), and newGetStatisticsMapper()
 * does so directly.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class GetStatisticsMapper_Factory implements Factory<GetStatisticsMapper> {
  private static final GetStatisticsMapper_Factory INSTANCE = new GetStatisticsMapper_Factory();

  @Override
  public GetStatisticsMapper get() {
    return provideInstance();
  }

  public static GetStatisticsMapper provideInstance() {
    return new GetStatisticsMapper();
  }

  public static GetStatisticsMapper_Factory create() {
    return INSTANCE;
  }

  public static GetStatisticsMapper newGetStatisticsMapper() {
    return new GetStatisticsMapper();
  }
}

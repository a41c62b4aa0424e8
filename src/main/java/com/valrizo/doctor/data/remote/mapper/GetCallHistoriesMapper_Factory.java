/*
 * Hands GetCallHistoriesMapper instances to Dagger through its Factory interface: create() always
 * returns the one static factory, whereas get() and the two static methods construct a new mapper
 * on every call.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class GetCallHistoriesMapper_Factory implements Factory<GetCallHistoriesMapper> {
  private static final GetCallHistoriesMapper_Factory INSTANCE = new GetCallHistoriesMapper_Factory();

  @Override
  public GetCallHistoriesMapper get() {
    return provideInstance();
  }

  public static GetCallHistoriesMapper provideInstance() {
    return new GetCallHistoriesMapper();
  }

  public static GetCallHistoriesMapper_Factory create() {
    return INSTANCE;
  }

  public static GetCallHistoriesMapper newGetCallHistoriesMapper() {
    return new GetCallHistoriesMapper();
  }
}

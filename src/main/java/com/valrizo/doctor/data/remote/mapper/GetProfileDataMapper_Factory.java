/*
 * Gives Dagger GetProfileDataMapper instances through the Factory interface: the one static
 * factory comes from create(), and each call to get(), provideInstance() or
 * newGetProfileDataMapper() constructs a new mapper.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class GetProfileDataMapper_Factory implements Factory<GetProfileDataMapper> {
  private static final GetProfileDataMapper_Factory INSTANCE = new GetProfileDataMapper_Factory();

  @Override
  public GetProfileDataMapper get() {
    return provideInstance();
  }

  public static GetProfileDataMapper provideInstance() {
    return new GetProfileDataMapper();
  }

  public static GetProfileDataMapper_Factory create() {
    return INSTANCE;
  }

  public static GetProfileDataMapper newGetProfileDataMapper() {
    return new GetProfileDataMapper();
  }
}

/*
 * Dagger factory for GetNotificationsMapper: create() returns one shared factory instance, and its
 * get() builds a new mapper on every call, as both static constructors do.
 */
package com.valrizo.core.data.remote.mapper;

import dagger.internal.Factory;

public final class GetNotificationsMapper_Factory implements Factory<GetNotificationsMapper> {
  private static final GetNotificationsMapper_Factory INSTANCE = new GetNotificationsMapper_Factory();

  @Override
  public GetNotificationsMapper get() {
    return provideInstance();
  }

  public static GetNotificationsMapper provideInstance() {
    return new GetNotificationsMapper();
  }

  public static GetNotificationsMapper_Factory create() {
    return INSTANCE;
  }

  public static GetNotificationsMapper newGetNotificationsMapper() {
    return new GetNotificationsMapper();
  }
}

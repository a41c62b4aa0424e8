/*
 * Provides GetContactsMapper through Dagger's Factory: the static INSTANCE is shared by every
 * caller of create(), but each get() call builds a separate mapper, as do the two static
 * constructors.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class GetContactsMapper_Factory implements Factory<GetContactsMapper> {
  private static final GetContactsMapper_Factory INSTANCE = new GetContactsMapper_Factory();

  @Override
  public GetContactsMapper get() {
    return provideInstance();
  }

  public static GetContactsMapper provideInstance() {
    return new GetContactsMapper();
  }

  public static GetContactsMapper_Factory create() {
    return INSTANCE;
  }

  public static GetContactsMapper newGetContactsMapper() {
    return new GetContactsMapper();
  }
}

/*
 * Supplies ClinicResponseMapper instances through Dagger's Factory interface: create() returns one
 * shared static factory, while get(), provideInstance() and newClinicResponseMapper() each build a
 * new mapper.
 */
package com.valrizo.doctor.data.remote.mapper;

import dagger.internal.Factory;

public final class ClinicResponseMapper_Factory implements Factory<ClinicResponseMapper> {
  private static final ClinicResponseMapper_Factory INSTANCE = new ClinicResponseMapper_Factory();

  @Override
  public ClinicResponseMapper get() {
    return provideInstance();
  }

  public static ClinicResponseMapper provideInstance() {
    return new ClinicResponseMapper();
  }

  public static ClinicResponseMapper_Factory create() {
    return INSTANCE;
  }

  public static ClinicResponseMapper newClinicResponseMapper() {
    return new ClinicResponseMapper();
  }
}

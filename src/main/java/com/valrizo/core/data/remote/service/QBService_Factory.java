/*
 * Dagger factory for QBService: create() returns one shared factory instance, and its get() builds
 * a new QBService on each call, as newQBService does.
 */
package com.valrizo.core.data.remote.service;

import dagger.internal.Factory;

public final class QBService_Factory implements Factory<QBService> {
  private static final QBService_Factory INSTANCE = new QBService_Factory();

  @Override
  public QBService get() {
    return provideInstance();
  }

  public static QBService provideInstance() {
    return new QBService();
  }

  public static QBService_Factory create() {
    return INSTANCE;
  }

  public static QBService newQBService() {
    return new QBService();
  }
}

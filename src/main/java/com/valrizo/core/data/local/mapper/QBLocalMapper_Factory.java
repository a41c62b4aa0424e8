/*
 * Provides QBLocalMapper instances. The mapper has no dependencies, so create hands back one
 * shared factory, while get and both static builders return a new mapper on each call.
 */
package com.valrizo.core.data.local.mapper;

import dagger.internal.Factory;

public final class QBLocalMapper_Factory implements Factory<QBLocalMapper> {
  private static final QBLocalMapper_Factory INSTANCE = new QBLocalMapper_Factory();

  @Override
  public QBLocalMapper get() {
    return provideInstance();
  }

  public static QBLocalMapper provideInstance() {
    return new QBLocalMapper();
  }

  public static QBLocalMapper_Factory create() {
    return INSTANCE;
  }

  public static QBLocalMapper newQBLocalMapper() {
    return new QBLocalMapper();
  }
}

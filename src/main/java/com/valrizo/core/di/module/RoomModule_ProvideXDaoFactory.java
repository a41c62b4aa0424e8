/*
 * Supplies XDao by resolving XDatabase from its provider and handing it to RoomModule.provideXDao,
 * which returns the database's getXDao(). The factory stores the module and provider but no DAO,
 * so each get() repeats both steps. The result is checked for null before it is returned.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.data.local.room.XDatabase;
import com.valrizo.core.data.local.room.dao.XDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideXDaoFactory
  implements Factory<XDao> {
  private final RoomModule module;

  private final Provider<XDatabase> xDatabaseProvider;

  public RoomModule_ProvideXDaoFactory(RoomModule module,
      Provider<XDatabase> xDatabaseProvider) {
    
    this.module = module;
    this.xDatabaseProvider = xDatabaseProvider;
  }

  @Override
  public XDao get() {
    return provideInstance(module, xDatabaseProvider);
  }

  public static XDao provideInstance(RoomModule module, Provider<XDatabase> xDatabaseProvider) {
    // Resolving a DAO always resolves the database provider first, so the first DAO request may be
    // what triggers building the database.
    return proxyProvideXDao(module, xDatabaseProvider.get());
  }

  public static RoomModule_ProvideXDaoFactory create(RoomModule module,
      Provider<XDatabase> xDatabaseProvider) {
    return new RoomModule_ProvideXDaoFactory(module, xDatabaseProvider);
  }

  public static XDao proxyProvideXDao(RoomModule instance, XDatabase database) {
    // If the database returns a null DAO, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideXDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}

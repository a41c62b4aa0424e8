/*
 * Supplies XDatabase by resolving a Context and passing it to RoomModule.provideXDatabase, which
 * builds the Room database named x.db. This class holds no database instance. Each get() resolves
 * the context and calls Room.databaseBuilder(...).build() again, so a single shared database
 * depends on how this factory is wrapped.
 */
package com.valrizo.core.di.module;

import android.content.Context;

import com.valrizo.core.data.local.room.XDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideXDatabaseFactory
  implements Factory<XDatabase> {
  private final RoomModule module;

  private final Provider<Context> contextProvider;

  public RoomModule_ProvideXDatabaseFactory(RoomModule module,
      Provider<Context> contextProvider) {
    
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public XDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static XDatabase provideInstance(RoomModule module, Provider<Context> contextProvider) {
    // The context is read at call time. The module then converts it to the application context
    // before building the database.
    return proxyProvideXDatabase(module, contextProvider.get());
  }

  public static RoomModule_ProvideXDatabaseFactory create(RoomModule module,
      Provider<Context> contextProvider) {
    return new RoomModule_ProvideXDatabaseFactory(module, contextProvider);
  }

  public static XDatabase proxyProvideXDatabase(RoomModule instance, Context context) {
    // A null database from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideXDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

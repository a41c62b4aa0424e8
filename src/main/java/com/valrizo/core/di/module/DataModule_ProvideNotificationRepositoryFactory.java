/*
 * Supplies NotificationRepository from a held DataModule. get() and the static provideInstance
 * both end in proxyProvideNotificationRepository, which makes the module call and checks its
 * result.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.data.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideNotificationRepositoryFactory
  implements Factory<NotificationRepository> {
  private final DataModule module;

  public DataModule_ProvideNotificationRepositoryFactory(DataModule module) {
    
    this.module = module;
  }

  @Override
  public NotificationRepository get() {
    // Nothing is cached, so each call asks the module again.
    return provideInstance(module);
  }

  public static NotificationRepository provideInstance(DataModule module) {
    return proxyProvideNotificationRepository(module);
  }

  public static DataModule_ProvideNotificationRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideNotificationRepositoryFactory(module);
  }

  public static NotificationRepository proxyProvideNotificationRepository(DataModule instance) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // being handed to the caller.
    return Preconditions.checkNotNull(instance.provideNotificationRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

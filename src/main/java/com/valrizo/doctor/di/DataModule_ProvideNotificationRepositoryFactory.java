/*
 * Supplies NotificationRepository by resolving a Repository and running it through
 * DataModule.provideNotificationRepository. Nothing is cached here: each get() calls the
 * repository provider again, so whether consumers share one Repository depends on that provider's
 * scope.
 */
package com.valrizo.doctor.di;

import com.valrizo.core.data.repository.NotificationRepository;
import com.valrizo.doctor.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final DataModule module;

  private final Provider<Repository> repositoryProvider;

  public DataModule_ProvideNotificationRepositoryFactory(DataModule module,
      Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationRepository get() {
    return provideInstance(module, repositoryProvider);
  }

  public static NotificationRepository provideInstance(DataModule module,
      Provider<Repository> repositoryProvider) {
    // The provider is queried here, not at construction, so the Repository is resolved on each
    // request.
    return proxyProvideNotificationRepository(module, repositoryProvider.get());
  }

  public static DataModule_ProvideNotificationRepositoryFactory create(DataModule module,
      Provider<Repository> repositoryProvider) {
    return new DataModule_ProvideNotificationRepositoryFactory(module, repositoryProvider);
  }

  public static NotificationRepository proxyProvideNotificationRepository(DataModule instance,
      Repository repository) {
    // The @Provides method is not marked @Nullable, so a null from the module is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideNotificationRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

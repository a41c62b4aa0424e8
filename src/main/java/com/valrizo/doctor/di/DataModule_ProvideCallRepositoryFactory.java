/*
 * Supplies CallRepository to the graph by asking the repository provider for a Repository and
 * passing it through DataModule.provideCallRepository. get() forwards to the static
 * provideInstance, which uses the static proxy, so the module method can also be reached without a
 * factory instance.
 */
package com.valrizo.doctor.di;

import com.valrizo.core.data.repository.CallRepository;
import com.valrizo.doctor.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCallRepositoryFactory implements Factory<CallRepository> {
  private final DataModule module;

  private final Provider<Repository> repositoryProvider;

  public DataModule_ProvideCallRepositoryFactory(DataModule module,
      Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CallRepository get() {
    return provideInstance(module, repositoryProvider);
  }

  public static CallRepository provideInstance(DataModule module,
      Provider<Repository> repositoryProvider) {
    return proxyProvideCallRepository(module, repositoryProvider.get());
  }

  public static DataModule_ProvideCallRepositoryFactory create(DataModule module,
      Provider<Repository> repositoryProvider) {
    return new DataModule_ProvideCallRepositoryFactory(module, repositoryProvider);
  }

  public static CallRepository proxyProvideCallRepository(DataModule instance,
      Repository repository) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of handing null to the consumer.
    return Preconditions.checkNotNull(instance.provideCallRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

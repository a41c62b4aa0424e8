/*
 * Supplies CallRepository from a held DataModule. get() goes through the static provideInstance
 * and then proxyProvideCallRepository, which calls the module method and checks the result.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.data.repository.CallRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideCallRepositoryFactory
  implements Factory<CallRepository> {
  private final DataModule module;

  public DataModule_ProvideCallRepositoryFactory(DataModule module) {
    
    this.module = module;
  }

  @Override
  public CallRepository get() {
    return provideInstance(module);
  }

  public static CallRepository provideInstance(DataModule module) {
    return proxyProvideCallRepository(module);
  }

  /**
   * Builds a factory that only stores the module; no repository is requested until get() runs.
   */
  public static DataModule_ProvideCallRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideCallRepositoryFactory(module);
  }

  public static CallRepository proxyProvideCallRepository(DataModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // method returns null, so a caller never receives null.
    return Preconditions.checkNotNull(instance.provideCallRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

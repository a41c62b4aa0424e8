/*
 * Supplies a QBChatService.ConfigurationBuilder by resolving QBRepository and passing it to
 * QuickBloxModule.provideConfigurationBuilder. get() goes through provideInstance and then
 * proxyProvideConfigurationBuilder. Because this class caches nothing, each get() creates a new
 * builder and makes a new blocking read of the repository configuration.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.data.repository.QBRepository;
import com.quickblox.chat.QBChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuickBloxModule_ProvideConfigurationBuilderFactory
  implements Factory<QBChatService.ConfigurationBuilder> {
  private final QuickBloxModule module;

  private final Provider<QBRepository> repositoryProvider;

  public QuickBloxModule_ProvideConfigurationBuilderFactory(QuickBloxModule module,
      Provider<QBRepository> repositoryProvider) {
    
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QBChatService.ConfigurationBuilder get() {
    return provideInstance(module, repositoryProvider);
  }

  public static QBChatService.ConfigurationBuilder provideInstance(QuickBloxModule module,
      Provider<QBRepository> repositoryProvider) {
    // The repository is resolved on the caller's thread, and the module method then blocks that
    // same thread until the configuration arrives.
    return proxyProvideConfigurationBuilder(module, repositoryProvider.get());
  }

  public static QuickBloxModule_ProvideConfigurationBuilderFactory create(QuickBloxModule module,
      Provider<QBRepository> repositoryProvider) {
    return new QuickBloxModule_ProvideConfigurationBuilderFactory(module, repositoryProvider);
  }

  public static QBChatService.ConfigurationBuilder proxyProvideConfigurationBuilder(QuickBloxModule instance,
      QBRepository repository) {
    // The module always returns the builder it created, even when the configuration is null, so
    // this check passes for every call that returns normally.
    return Preconditions.checkNotNull(instance.provideConfigurationBuilder(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

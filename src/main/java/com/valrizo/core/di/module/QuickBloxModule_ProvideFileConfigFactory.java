/*
 * Supplies the file_config String by calling QuickBloxModule.provideFileConfig on each get(). It
 * needs no other dependency, so the only state is the held module.
 */
package com.valrizo.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuickBloxModule_ProvideFileConfigFactory
  implements Factory<String> {
  private final QuickBloxModule module;

  public QuickBloxModule_ProvideFileConfigFactory(QuickBloxModule module) {
    
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(QuickBloxModule module) {
    return proxyProvideFileConfig(module);
  }

  public static QuickBloxModule_ProvideFileConfigFactory create(QuickBloxModule module) {
    return new QuickBloxModule_ProvideFileConfigFactory(module);
  }

  public static String proxyProvideFileConfig(QuickBloxModule instance) {
    // The module returns a constant literal, so this null check always passes.
    return Preconditions.checkNotNull(instance.provideFileConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.valrizo.core.di.module;

import com.valrizo.core.common.utils.ConfigObfuscator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideLoggingInterceptorFactory
  implements Factory<HttpLoggingInterceptor> {
  private final NetModule module;

  private final Provider<ConfigObfuscator> obfuscatorProvider;

  public NetModule_ProvideLoggingInterceptorFactory(NetModule module,
      Provider<ConfigObfuscator> obfuscatorProvider) {
    
    this.module = module;
    this.obfuscatorProvider = obfuscatorProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module, obfuscatorProvider);
  }

  public static HttpLoggingInterceptor provideInstance(NetModule module,
      Provider<ConfigObfuscator> obfuscatorProvider) {
    // The provider is read here on every call, not in the constructor, so building the factory
    // never creates the dependency.
    return proxyProvideLoggingInterceptor(module, obfuscatorProvider.get());
  }

  public static NetModule_ProvideLoggingInterceptorFactory create(NetModule module,
      Provider<ConfigObfuscator> obfuscatorProvider) {
    return new NetModule_ProvideLoggingInterceptorFactory(module, obfuscatorProvider);
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetModule instance,
      ConfigObfuscator obfuscator) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(obfuscator), "Cannot return null from a non-@Nullable @Provides method");
  }
}

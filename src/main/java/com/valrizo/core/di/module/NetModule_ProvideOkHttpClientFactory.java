/*
 * Assembles the OkHttpClient by resolving a logging interceptor and an AuthLocalDataSource, then
 * handing both to NetModule.provideOkHttpClient. get() delegates to the static provideInstance,
 * which reads the two providers and calls proxyProvideOkHttpClient. That method runs the module
 * and rejects a null result. The class keeps no client of its own, so each get() makes a fresh
 * module call unless the caller caches the factory's output.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.data.local.source.AuthLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideOkHttpClientFactory
  implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<AuthLocalDataSource> authDataSourceProvider;

  public NetModule_ProvideOkHttpClientFactory(NetModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AuthLocalDataSource> authDataSourceProvider) {
    
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, httpLoggingInterceptorProvider, authDataSourceProvider);
  }

  public static OkHttpClient provideInstance(NetModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AuthLocalDataSource> authDataSourceProvider) {
    // The interceptor provider is resolved before the auth source provider. Each provider's own
    // binding decides whether it returns a shared or a new instance.
    return proxyProvideOkHttpClient(module, httpLoggingInterceptorProvider.get(), authDataSourceProvider.get());
  }

  public static NetModule_ProvideOkHttpClientFactory create(NetModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AuthLocalDataSource> authDataSourceProvider) {
    return new NetModule_ProvideOkHttpClientFactory(module, httpLoggingInterceptorProvider, authDataSourceProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetModule instance,
      HttpLoggingInterceptor interceptor, AuthLocalDataSource source) {
    // A null client from the module turns into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor, source), "Cannot return null from a non-@Nullable @Provides method");
  }
}

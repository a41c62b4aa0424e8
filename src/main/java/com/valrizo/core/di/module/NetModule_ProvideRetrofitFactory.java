package com.valrizo.core.di.module;

import com.google.gson.Gson;
import com.valrizo.core.common.utils.ConfigObfuscator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitFactory
  implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigObfuscator> obfuscatorProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<ConfigObfuscator> obfuscatorProvider) {
    
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.obfuscatorProvider = obfuscatorProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, gsonProvider, obfuscatorProvider);
  }

  public static Retrofit provideInstance(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<ConfigObfuscator> obfuscatorProvider) {
    // The providers resolve left to right: client, then Gson, then the config object. If the
    // client provider builds its client on demand, that work happens here.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get(), obfuscatorProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<ConfigObfuscator> obfuscatorProvider) {
    return new NetModule_ProvideRetrofitFactory(module, okHttpClientProvider, gsonProvider, obfuscatorProvider);
  }

  public static Retrofit proxyProvideRetrofit(NetModule instance, OkHttpClient client, Gson gson,
      ConfigObfuscator obfuscator) {
    // A null Retrofit from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideRetrofit(client, gson, obfuscator), "Cannot return null from a non-@Nullable @Provides method");
  }
}

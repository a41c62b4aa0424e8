/*
 * A Dagger factory for QBLocalDataSource that keeps five providers, one per constructor
 * dependency. On each get() it resolves all five and builds a new QBLocalDataSource. The static
 * create wraps providers in a factory. newQBLocalDataSource constructs from already-resolved
 * values and bypasses providers.
 */
package com.valrizo.core.data.local.source;

import android.content.Context;

import com.google.gson.Gson;
import com.valrizo.core.data.local.mapper.QBLocalMapper;
import com.valrizo.core.data.local.preference.QBPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QBLocalDataSource_Factory implements Factory<QBLocalDataSource> {
  /**
   * Supplies the first constructor argument, which is the file_config-qualified asset name that
   * getDataFromLocalJson opens.
   */
  private final Provider<String> fileConfigProvider;

  private final Provider<QBPreferenceHelper> preferenceHelperProvider;

  private final Provider<QBLocalMapper> localMapperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public QBLocalDataSource_Factory(
      Provider<String> fileConfigProvider,
      Provider<QBPreferenceHelper> preferenceHelperProvider,
      Provider<QBLocalMapper> localMapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    this.fileConfigProvider = fileConfigProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.localMapperProvider = localMapperProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public QBLocalDataSource get() {
    // Forwards the stored providers to the static path, so that get() and any external caller
    // construct instances the same way.
    return provideInstance(
        fileConfigProvider,
        preferenceHelperProvider,
        localMapperProvider,
        gsonProvider,
        contextProvider);
  }

  public static QBLocalDataSource provideInstance(
      Provider<String> fileConfigProvider,
      Provider<QBPreferenceHelper> preferenceHelperProvider,
      Provider<QBLocalMapper> localMapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    // Each provider is resolved once per call, in constructor parameter order. The argument order
    // must stay aligned with the QBLocalDataSource constructor signature.
    return new QBLocalDataSource(
        fileConfigProvider.get(),
        preferenceHelperProvider.get(),
        localMapperProvider.get(),
        gsonProvider.get(),
        contextProvider.get());
  }

  /**
   * Only stores the providers and resolves none of them. Resolution waits until get() is called.
   */
  public static QBLocalDataSource_Factory create(
      Provider<String> fileConfigProvider,
      Provider<QBPreferenceHelper> preferenceHelperProvider,
      Provider<QBLocalMapper> localMapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new QBLocalDataSource_Factory(
        fileConfigProvider,
        preferenceHelperProvider,
        localMapperProvider,
        gsonProvider,
        contextProvider);
  }

  /**
   * Builds an instance directly from concrete values, for callers that do not hold providers.
   */
  public static QBLocalDataSource newQBLocalDataSource(
      String fileConfig,
      QBPreferenceHelper preferenceHelper,
      QBLocalMapper localMapper,
      Gson gson,
      Context context) {
    return new QBLocalDataSource(fileConfig, preferenceHelper, localMapper, gson, context);
  }
}

package com.valrizo.core.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrizo.core.common.model.Session;
import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.core.data.local.source.AuthLocalDataSource;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Network bindings: one Gson, one OkHttpClient that signs every request with the saved session,
 * and one Retrofit on the configured base URL.
 */
@Module
public class NetModule {

    /**
     * Plain Gson (no expose-only filter): the same instance also stores QuickBlox objects.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideLoggingInterceptor(ConfigObfuscator obfuscator) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(message));
        interceptor.setLevel(obfuscator.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * The session is read from preferences on every request, so a sign-in or log-out takes effect
     * on the next call. With no saved access token the request goes out unsigned.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor interceptor, AuthLocalDataSource source) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Session session = source.getSession().blockingGet();
                    String token = session.getAccessToken();
                    if (token != null && !token.isEmpty()) {
                        String type = session.getTokenType();
                        if (type == null || type.isEmpty()) type = "Bearer";
                        request = request.newBuilder()
                                .header("Authorization", type + " " + token)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(interceptor)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client, Gson gson, ConfigObfuscator obfuscator) {
        return new Retrofit.Builder()
                .baseUrl(obfuscator.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

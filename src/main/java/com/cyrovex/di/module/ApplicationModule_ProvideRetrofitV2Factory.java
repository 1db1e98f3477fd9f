/*
 * Supplies a Retrofit through ApplicationModule.provideRetrofitV2, not provideRetrofit. It takes
 * an OkHttpClient from the stored provider on each get(), passes it through the static
 * provideInstance to the null-checking proxy, and keeps no result. create() and the constructor
 * only store the module and the client provider.
 */
package com.cyrovex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitV2Factory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApplicationModule_ProvideRetrofitV2Factory(ApplicationModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static Retrofit provideInstance(ApplicationModule module,
      Provider<OkHttpClient> clientProvider) {
    // A new client is requested from the provider every time; none is reused here.
    return proxyProvideRetrofitV2(module, clientProvider.get());
  }

  public static ApplicationModule_ProvideRetrofitV2Factory create(ApplicationModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApplicationModule_ProvideRetrofitV2Factory(module, clientProvider);
  }

  public static Retrofit proxyProvideRetrofitV2(ApplicationModule instance, OkHttpClient client) {
    // Throws NullPointerException with this message if provideRetrofitV2 returns null.
    return Preconditions.checkNotNull(instance.provideRetrofitV2(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}

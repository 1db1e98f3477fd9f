/*
 * Connects the injection graph to ApplicationModule's documents method, with a Retrofit taken from
 * a provider supplied at construction. create() and the constructor store the module and the
 * provider. get() and the static provideInstance resolve a Retrofit and hand it to
 * proxyProvideDocumentsService, which rejects a null result.
 */
package com.cyrovex.di.module;

import com.cyrovex.api.documents.DocumentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies DocumentsService through the module method provideDocumentsService; no instance is
 * kept, so each get() fetches a Retrofit and calls it again.
 */
public final class ApplicationModule_ProvideDocumentsServiceFactory implements Factory<DocumentsService> {
  private final ApplicationModule module;

  /**
   * Queried once per get(), so reuse of one Retrofit is decided by this provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideDocumentsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static DocumentsService provideInstance(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved before the module method runs, so a failure in the provider is raised
    // before the module is called.
    return proxyProvideDocumentsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideDocumentsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideDocumentsServiceFactory(module, retrofitProvider);
  }

  public static DocumentsService proxyProvideDocumentsService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null from provideDocumentsService becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDocumentsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

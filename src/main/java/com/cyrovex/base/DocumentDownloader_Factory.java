/*
 * Supplies DocumentDownloader instances to the dependency graph from an OkHttpClient provider and
 * a SchedulerProvider provider. get() builds a brand-new downloader on every call and resolves
 * both providers at that moment, so any sharing must come from scoping elsewhere.
 * newDocumentDownloader does the same from ready values instead of providers.
 */
package com.cyrovex.base;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DocumentDownloader_Factory implements Factory<DocumentDownloader> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public DocumentDownloader_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DocumentDownloader get() {
    return provideInstance(okHttpClientProvider, schedulerProvider);
  }

  /**
   * Each call creates a new DocumentDownloader, and with it a new Retrofit service.
   */
  public static DocumentDownloader provideInstance(
      Provider<OkHttpClient> okHttpClientProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new DocumentDownloader(okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static DocumentDownloader_Factory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new DocumentDownloader_Factory(okHttpClientProvider, schedulerProvider);
  }

  public static DocumentDownloader newDocumentDownloader(OkHttpClient okHttpClient,
      SchedulerProvider schedulerProvider) {
    return new DocumentDownloader(okHttpClient, schedulerProvider);
  }
}

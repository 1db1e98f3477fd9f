/*
 * Fills eight injected fields of a WebContentFragment from Dagger providers: view-model factory,
 * documents service, user prefs, a CompositeDisposable, scheduler provider, document downloader,
 * student cache and a ConfigViewModel. A component builds the injector through create or the
 * constructor, with one Provider per field. It then calls injectMembers on each fragment instance,
 * which pulls one value from each provider and assigns it through the static inject methods. Those
 * static methods can also be called alone to set a single field.
 */
package com.cyrovex.ui;

import androidx.lifecycle.ViewModelProvider;

import com.cyrovex.api.documents.DocumentsService;
import com.cyrovex.base.DocumentDownloader;
import com.cyrovex.base.SchedulerProvider;
import com.cyrovex.baseandroid.config.ConfigViewModel;
import com.cyrovex.data.UserPrefs;
import com.cyrovex.qrattendance.StudentCache;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Sets WebContentFragment's injected fields directly, so those fields must not be private and must
 * be reachable from com.cyrovex.ui.
 */
public final class WebContentFragment_MembersInjector implements MembersInjector<WebContentFragment> {
  /**
   * Providers are held rather than resolved values, so each injectMembers call asks them again.
   * Whether that yields a shared or a new instance depends on how each provider is bound.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DocumentsService> documentsServiceProvider;

  private final Provider<UserPrefs> prefsProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DocumentDownloader> documentDownloaderProvider;

  private final Provider<StudentCache> studentCacheProvider;

  private final Provider<ConfigViewModel> viewModelProvider;

  public WebContentFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DocumentsService> documentsServiceProvider, Provider<UserPrefs> prefsProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DocumentDownloader> documentDownloaderProvider,
      Provider<StudentCache> studentCacheProvider, Provider<ConfigViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.documentsServiceProvider = documentsServiceProvider;
    this.prefsProvider = prefsProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
    this.documentDownloaderProvider = documentDownloaderProvider;
    this.studentCacheProvider = studentCacheProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Behaves the same as the constructor, returning the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<WebContentFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DocumentsService> documentsServiceProvider, Provider<UserPrefs> prefsProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DocumentDownloader> documentDownloaderProvider,
      Provider<StudentCache> studentCacheProvider, Provider<ConfigViewModel> viewModelProvider) {
    return new WebContentFragment_MembersInjector(viewModelFactoryProvider, documentsServiceProvider, prefsProvider, disposableProvider, schedulerProvider, documentDownloaderProvider, studentCacheProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(WebContentFragment instance) {
    // Fields are set in this fixed order, and each provider's get runs once per call. A provider
    // that throws leaves the earlier fields set and the later ones untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDocumentsService(instance, documentsServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectDisposable(instance, disposableProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDocumentDownloader(instance, documentDownloaderProvider.get());
    injectStudentCache(instance, studentCacheProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModelFactory(WebContentFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write with no null check, so a null provided value is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDocumentsService(WebContentFragment instance,
      DocumentsService documentsService) {
    instance.documentsService = documentsService;
  }

  public static void injectPrefs(WebContentFragment instance, UserPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectDisposable(WebContentFragment instance, CompositeDisposable disposable) {
    // The fragment gets whatever CompositeDisposable the provider returns, so whether fragments
    // share one depends on that provider's binding.
    instance.disposable = disposable;
  }

  public static void injectScheduler(WebContentFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDocumentDownloader(WebContentFragment instance,
      DocumentDownloader documentDownloader) {
    instance.documentDownloader = documentDownloader;
  }

  public static void injectStudentCache(WebContentFragment instance, StudentCache studentCache) {
    instance.studentCache = studentCache;
  }

  public static void injectViewModel(WebContentFragment instance, ConfigViewModel viewModel) {
    // Set last, so viewModelFactory and viewModel are both in place only once injectMembers has
    // returned.
    instance.viewModel = viewModel;
  }
}

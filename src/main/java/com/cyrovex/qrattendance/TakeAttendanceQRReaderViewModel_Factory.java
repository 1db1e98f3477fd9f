/*
 * Builds TakeAttendanceQRReaderViewModel objects from six dependencies: a SchedulerProvider, a
 * CompositeDisposable, a StudentCache, and the fetch-students, checked-status and
 * checked-profile-status interactors. create stores the six providers unresolved. get hands them
 * to provideInstance, which resolves each in constructor order and returns a new view model on
 * every call. newTakeAttendanceQRReaderViewModel builds one from objects the caller already has.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.base.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TakeAttendanceQRReaderViewModel_Factory implements Factory<TakeAttendanceQRReaderViewModel> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  /**
   * MarkAttendanceInteractor_Factory also takes a StudentCache provider. The two consumers see the
   * same cache only if the providers passed to them return one shared instance, since
   * StudentCache_Factory itself makes a new cache per call.
   */
  private final Provider<StudentCache> studentCacheProvider;

  private final Provider<FetchStudentsInteractor> fetchStudentsInteractorProvider;

  private final Provider<CheckedStatusInteractor> checkedStatusInteractorProvider;

  private final Provider<CheckedProfileStatusInteractor> checkedProfileStatusInteractorProvider;

  /**
   * Only stores references. Nothing is resolved until get runs, so creating the factory never
   * touches the interactors or their services.
   */
  public TakeAttendanceQRReaderViewModel_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<StudentCache> studentCacheProvider,
      Provider<FetchStudentsInteractor> fetchStudentsInteractorProvider,
      Provider<CheckedStatusInteractor> checkedStatusInteractorProvider,
      Provider<CheckedProfileStatusInteractor> checkedProfileStatusInteractorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
    this.studentCacheProvider = studentCacheProvider;
    this.fetchStudentsInteractorProvider = fetchStudentsInteractorProvider;
    this.checkedStatusInteractorProvider = checkedStatusInteractorProvider;
    this.checkedProfileStatusInteractorProvider = checkedProfileStatusInteractorProvider;
  }

  @Override
  public TakeAttendanceQRReaderViewModel get() {
    return provideInstance(schedulerProvider, disposablesProvider, studentCacheProvider, fetchStudentsInteractorProvider, checkedStatusInteractorProvider, checkedProfileStatusInteractorProvider);
  }

  public static TakeAttendanceQRReaderViewModel provideInstance(
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposablesProvider,
      Provider<StudentCache> studentCacheProvider,
      Provider<FetchStudentsInteractor> fetchStudentsInteractorProvider,
      Provider<CheckedStatusInteractor> checkedStatusInteractorProvider,
      Provider<CheckedProfileStatusInteractor> checkedProfileStatusInteractorProvider) {
    // Resolves schedulers, disposables and cache, then the fetch, checked-status and
    // checked-profile-status interactors, left to right. Each interactor provider may build its
    // own UserPrefs and service dependencies. A failure in any provider leaves no view model
    // built.
    return new TakeAttendanceQRReaderViewModel(schedulerProvider.get(), disposablesProvider.get(), studentCacheProvider.get(), fetchStudentsInteractorProvider.get(), checkedStatusInteractorProvider.get(), checkedProfileStatusInteractorProvider.get());
  }

  public static TakeAttendanceQRReaderViewModel_Factory create(
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposablesProvider,
      Provider<StudentCache> studentCacheProvider,
      Provider<FetchStudentsInteractor> fetchStudentsInteractorProvider,
      Provider<CheckedStatusInteractor> checkedStatusInteractorProvider,
      Provider<CheckedProfileStatusInteractor> checkedProfileStatusInteractorProvider) {
    return new TakeAttendanceQRReaderViewModel_Factory(schedulerProvider, disposablesProvider, studentCacheProvider, fetchStudentsInteractorProvider, checkedStatusInteractorProvider, checkedProfileStatusInteractorProvider);
  }

  public static TakeAttendanceQRReaderViewModel newTakeAttendanceQRReaderViewModel(
      SchedulerProvider schedulerProvider, CompositeDisposable disposables, StudentCache studentCache,
      FetchStudentsInteractor fetchStudentsInteractor,
      CheckedStatusInteractor checkedStatusInteractor,
      CheckedProfileStatusInteractor checkedProfileStatusInteractor) {
    // Takes the six objects directly with no provider lookup; the arguments must follow the
    // constructor's parameter order.
    return new TakeAttendanceQRReaderViewModel(schedulerProvider, disposables, studentCache, fetchStudentsInteractor, checkedStatusInteractor, checkedProfileStatusInteractor);
  }
}

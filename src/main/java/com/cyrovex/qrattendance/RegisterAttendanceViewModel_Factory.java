/*
 * Builds RegisterAttendanceViewModel objects from a SchedulerProvider, a CompositeDisposable, a
 * MarkAttendanceInteractor and a ChangeProfileStatusInteractor. create stores the four providers
 * unresolved. get passes them to provideInstance, which resolves each one in constructor order and
 * calls the constructor, giving a new view model on every call. newRegisterAttendanceViewModel is
 * the path for callers that already hold all four objects.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.base.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RegisterAttendanceViewModel_Factory implements Factory<RegisterAttendanceViewModel> {
  /**
   * Holds a Provider of SchedulerProvider; calling get on it yields the SchedulerProvider that the
   * view model receives.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<MarkAttendanceInteractor> markAttendanceInteractorProvider;

  private final Provider<ChangeProfileStatusInteractor> changeProfileStatusInteractorProvider;

  /**
   * Only stores references. No dependency is resolved until get is called, so building the factory
   * does no work on the interactors or their services.
   */
  public RegisterAttendanceViewModel_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<MarkAttendanceInteractor> markAttendanceInteractorProvider,
      Provider<ChangeProfileStatusInteractor> changeProfileStatusInteractorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
    this.markAttendanceInteractorProvider = markAttendanceInteractorProvider;
    this.changeProfileStatusInteractorProvider = changeProfileStatusInteractorProvider;
  }

  @Override
  public RegisterAttendanceViewModel get() {
    return provideInstance(schedulerProvider, disposableProvider, markAttendanceInteractorProvider, changeProfileStatusInteractorProvider);
  }

  public static RegisterAttendanceViewModel provideInstance(
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<MarkAttendanceInteractor> markAttendanceInteractorProvider,
      Provider<ChangeProfileStatusInteractor> changeProfileStatusInteractorProvider) {
    // The four providers are resolved left to right: schedulers, disposable, mark-attendance
    // interactor, then profile-status interactor. Resolving an interactor provider may in turn
    // build that interactor's own dependencies. An exception from any of them stops construction.
    return new RegisterAttendanceViewModel(schedulerProvider.get(), disposableProvider.get(), markAttendanceInteractorProvider.get(), changeProfileStatusInteractorProvider.get());
  }

  public static RegisterAttendanceViewModel_Factory create(
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<MarkAttendanceInteractor> markAttendanceInteractorProvider,
      Provider<ChangeProfileStatusInteractor> changeProfileStatusInteractorProvider) {
    return new RegisterAttendanceViewModel_Factory(schedulerProvider, disposableProvider, markAttendanceInteractorProvider, changeProfileStatusInteractorProvider);
  }

  public static RegisterAttendanceViewModel newRegisterAttendanceViewModel(
      SchedulerProvider schedulerProvider, CompositeDisposable disposable,
      MarkAttendanceInteractor markAttendanceInteractor,
      ChangeProfileStatusInteractor changeProfileStatusInteractor) {
    // Direct construction with no provider lookup; the caller supplies every dependency, in the
    // constructor's parameter order.
    return new RegisterAttendanceViewModel(schedulerProvider, disposable, markAttendanceInteractor, changeProfileStatusInteractor);
  }
}

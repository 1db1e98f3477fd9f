/*
 * Builds CheckedProfileStatusInteractor objects that need a UserPrefs and a StudentsService.
 * create stores the two providers without resolving them. Each later get passes them to
 * provideInstance, which asks each provider for its value and calls the constructor.
 * newCheckedProfileStatusInteractor takes the two objects directly, for callers that already hold
 * them.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.api.students.StudentsService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckedProfileStatusInteractor_Factory implements Factory<CheckedProfileStatusInteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<StudentsService> studentsServiceProvider;

  public CheckedProfileStatusInteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<StudentsService> studentsServiceProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.studentsServiceProvider = studentsServiceProvider;
  }

  @Override
  public CheckedProfileStatusInteractor get() {
    // Nothing is kept between calls, so two get calls yield two separate interactors.
    return provideInstance(userPrefsProvider, studentsServiceProvider);
  }

  public static CheckedProfileStatusInteractor provideInstance(
      Provider<UserPrefs> userPrefsProvider, Provider<StudentsService> studentsServiceProvider) {
    return new CheckedProfileStatusInteractor(userPrefsProvider.get(), studentsServiceProvider.get());
  }

  public static CheckedProfileStatusInteractor_Factory create(
      Provider<UserPrefs> userPrefsProvider, Provider<StudentsService> studentsServiceProvider) {
    return new CheckedProfileStatusInteractor_Factory(userPrefsProvider, studentsServiceProvider);
  }

  public static CheckedProfileStatusInteractor newCheckedProfileStatusInteractor(
      UserPrefs userPrefs, StudentsService studentsService) {
    // Bypasses the providers entirely, so the caller chooses which instances the interactor
    // receives.
    return new CheckedProfileStatusInteractor(userPrefs, studentsService);
  }
}

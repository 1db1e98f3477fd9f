/*
 * Builds CheckedStatusInteractor objects from a UserPrefs and a StudentsService, the same pair of
 * dependencies as the two status factories above. The factory keeps only the providers it was
 * created with. get routes through provideInstance, which resolves both and constructs a new
 * interactor on every call.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.api.students.StudentsService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckedStatusInteractor_Factory implements Factory<CheckedStatusInteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<StudentsService> studentsServiceProvider;

  public CheckedStatusInteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<StudentsService> studentsServiceProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.studentsServiceProvider = studentsServiceProvider;
  }

  @Override
  public CheckedStatusInteractor get() {
    return provideInstance(userPrefsProvider, studentsServiceProvider);
  }

  public static CheckedStatusInteractor provideInstance(Provider<UserPrefs> userPrefsProvider,
      Provider<StudentsService> studentsServiceProvider) {
    // Each call queries both providers afresh, so whether the prefs or service object is shared
    // across interactors depends on what those providers return.
    return new CheckedStatusInteractor(userPrefsProvider.get(), studentsServiceProvider.get());
  }

  public static CheckedStatusInteractor_Factory create(Provider<UserPrefs> userPrefsProvider,
      Provider<StudentsService> studentsServiceProvider) {
    return new CheckedStatusInteractor_Factory(userPrefsProvider, studentsServiceProvider);
  }

  public static CheckedStatusInteractor newCheckedStatusInteractor(UserPrefs userPrefs,
      StudentsService studentsService) {
    return new CheckedStatusInteractor(userPrefs, studentsService);
  }
}

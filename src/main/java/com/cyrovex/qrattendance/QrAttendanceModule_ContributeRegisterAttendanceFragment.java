package com.cyrovex.qrattendance;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjector which are the fragments it knows.
 */
@dagger.Module(subcomponents = QrAttendanceModule_ContributeRegisterAttendanceFragment.RegisterAttendanceFragmentSubcomponent.class)
public abstract class QrAttendanceModule_ContributeRegisterAttendanceFragment {
  /**
   * Never instantiated; the class exists only to carry binding declarations.
   */
  private QrAttendanceModule_ContributeRegisterAttendanceFragment() {}

  /**
   * This gives an entry to dagger to "inject" the found fragments to find the component it needs to use to inject them.
   */
  @Binds
  @IntoMap
  @FragmentKey(RegisterAttendanceFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RegisterAttendanceFragmentSubcomponent.Builder builder);

  /**
   * Fragment subcomponent.
   */
  @Subcomponent
  public interface RegisterAttendanceFragmentSubcomponent extends AndroidInjector<RegisterAttendanceFragment> {
    /**
     * The binding above puts this Builder into the map. It creates a subcomponent for each
     * RegisterAttendanceFragment being injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisterAttendanceFragment> {}
  }
}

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
@dagger.Module(subcomponents = QrAttendanceModule_ContributeTakeAttendanceQRReaderFragment.TakeAttendanceQRReaderFragmentSubcomponent.class)
public abstract class QrAttendanceModule_ContributeTakeAttendanceQRReaderFragment {
  /**
   * Never instantiated; the class only holds the declarations Dagger reads.
   */
  private QrAttendanceModule_ContributeTakeAttendanceQRReaderFragment() {}

  /**
   * This gives an entry to dagger to "inject" the found fragments to find the component it needs to use to inject them.
   */
  @Binds
  @IntoMap
  @FragmentKey(TakeAttendanceQRReaderFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TakeAttendanceQRReaderFragmentSubcomponent.Builder builder);

  /**
   * Fragment subcomponent.
   */
  @Subcomponent
  public interface TakeAttendanceQRReaderFragmentSubcomponent extends AndroidInjector<TakeAttendanceQRReaderFragment> {
    /**
     * This Builder is the map entry bound above. It yields a subcomponent per
     * TakeAttendanceQRReaderFragment injection.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TakeAttendanceQRReaderFragment> {}
  }
}

/*
 * Declares an injection subcomponent for WebContentFragment and registers its builder in the map
 * of fragment injector factories. The fragment's injection can then find the builder by its class.
 */
package com.cyrovex.di.module;

import androidx.fragment.app.Fragment;

import com.cyrovex.ui.WebContentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = WebContentModule_ContributeWebContentFragment.WebContentFragmentSubcomponent.class
)
public abstract class WebContentModule_ContributeWebContentFragment {
  private WebContentModule_ContributeWebContentFragment() {}

  /**
   * Keyed by WebContentFragment.class, so the injector factory for that fragment resolves to the
   * subcomponent's Builder.
   */
  @Binds
  @IntoMap
  @FragmentKey(WebContentFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      WebContentFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface WebContentFragmentSubcomponent extends AndroidInjector<WebContentFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebContentFragment> {
    }
  }
}

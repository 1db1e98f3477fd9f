/*
 * Adds ConfigViewModel to the multibound ViewModel map under its class key, and has Dagger
 * generate an injector for WebContentFragment, so a ViewModel lookup by that class finds this
 * binding.
 */
package com.cyrovex.di.module

import androidx.lifecycle.ViewModel
import com.cyrovex.baseandroid.ViewModelKey
import com.cyrovex.baseandroid.config.ConfigViewModel
import com.cyrovex.ui.WebContentFragment
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class WebContentModule {

    @Binds
    @IntoMap
    @ViewModelKey(ConfigViewModel::class)
    internal abstract fun bindConfigViewModel(configViewModel: ConfigViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributeWebContentFragment(): WebContentFragment

}

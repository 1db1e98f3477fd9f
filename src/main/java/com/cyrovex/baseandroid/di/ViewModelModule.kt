/*
 * Dagger module that binds CyrovexViewModelFactory to the ViewModelProvider.Factory interface, so
 * injection sites asking for the interface get the map-backed factory.
 */
package com.cyrovex.baseandroid.di

import androidx.lifecycle.ViewModelProvider
import com.cyrovex.baseandroid.CyrovexViewModelFactory
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelModule {

    /**
     * Any request for ViewModelProvider.Factory receives CyrovexViewModelFactory.
     */
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: CyrovexViewModelFactory): ViewModelProvider.Factory
}

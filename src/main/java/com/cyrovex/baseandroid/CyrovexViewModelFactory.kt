/*
 * Builds ViewModels from a map of class keys to providers, so a ViewModelProvider can obtain
 * injected instances. create tries an exact key match first, then the first entry in map iteration
 * order whose key is a subtype of the requested class, and wraps any exception from the provider
 * in a RuntimeException.
 */
package com.cyrovex.baseandroid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class CyrovexViewModelFactory @Inject constructor(
        private val creators: Map<Class<out ViewModel>,
                @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class the requested one is assignable from
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator != null) {
            try {
                @Suppress("UNCHECKED_CAST")
                return creator.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } else {
            // Reached only when neither an exact key nor an assignable subtype is registered in
            // the map.
            throw IllegalArgumentException("Unknown ViewModel class $modelClass")
        }
    }
}

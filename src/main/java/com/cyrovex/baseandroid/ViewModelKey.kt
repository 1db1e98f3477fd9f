/*
 * Marks Dagger binding methods so their entries in a multibound map are keyed by ViewModel class,
 * matching the Class-keyed provider map that CyrovexViewModelFactory receives.
 */
package com.cyrovex.baseandroid

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

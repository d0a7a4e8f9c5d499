/*
 * Pairs a ViewModel class with the function that creates it from CreationExtras, for factory
 * lookup.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T: ViewModel>(
    clazz: Class<T>,
    initializer: (CreationExtras) -> T,
) {
    val viewModelClass: Class<T> = clazz
    val initializer: (CreationExtras) -> T = initializer
}

/*
 * Builds ViewModels by exact class match against the registered initializers, passing the creation
 * extras through.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(vararg viewModelInitializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    private val viewModelInitializers = viewModelInitializers

    // The last initializer registered for the class decides the result.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Class equality is exact, so subclasses never match; every matching initializer runs,
        // since map completes before lastOrNull picks one.
        return viewModelInitializers.filter {
            it.viewModelClass == modelClass
        }.map {
            it.initializer(extras) as? T
        }.lastOrNull() ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }

}

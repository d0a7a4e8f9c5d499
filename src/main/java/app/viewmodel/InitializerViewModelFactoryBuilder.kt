/*
 * Collects initializers one by one, then build hands them as an array to a new
 * InitializerViewModelFactory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class InitializerViewModelFactoryBuilder {

    private val initializerList = mutableListOf<ViewModelInitializer<out ViewModel>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {

        ViewModelInitializer(clazz.java, initializer).also { initializerList.add(it) }
    }

    fun build(): ViewModelProvider.Factory {
        // toTypedArray makes a new array, so initializers added after build do not affect the
        // returned factory.
        return InitializerViewModelFactory(*initializerList.toTypedArray())
    }
}

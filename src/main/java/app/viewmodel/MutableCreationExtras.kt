/*
 * CreationExtras whose entries can be set after construction; the file-level suppression lets it
 * touch the base class's invisible map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        // Copies once; later changes to initialExtras are not seen.
        map.putAll(initialExtras.map)
    }

    fun <T> set(key: CreationExtras.Key<T>, value: T) {
        map[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: CreationExtras.Key<T>): T? {
        return map[key] as T?
    }
}

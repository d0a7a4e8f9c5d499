package com.prinonor.ievent_remastered.ui.base

/**
 * The view side of a screen's contract. Presenters answer asynchronously, so they check isActive()
 * before touching a view that may be gone by then.
 */
interface BaseView<T> {
    fun isActive(): Boolean
}

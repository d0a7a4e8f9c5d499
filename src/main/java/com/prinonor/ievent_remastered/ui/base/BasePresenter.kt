package com.prinonor.ievent_remastered.ui.base

/**
 * The presenter side of a screen's contract: the view attaches itself, then start() loads what the
 * screen shows.
 */
interface BasePresenter<V> {
    fun attachView(view: V)

    fun start() {}
}

/*
 * Presenter that only stores the attached view; attachView must run before view is read.
 */
package com.prinonor.ievent_remastered.ui.auth.preSplash

class PreSplashPresenter : PreSplashContract.Presenter {
    override fun attachView(view: PreSplashContract.View) {
        this.view = view
    }

    lateinit var view: PreSplashContract.View

}

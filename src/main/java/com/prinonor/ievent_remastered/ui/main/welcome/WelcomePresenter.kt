/*
 * Runs one welcome load. It reads network availability from the view, turns on loading and asks
 * the repository. On any of the three outcomes it turns loading off, then calls showError,
 * showWelcome or showMessage. attachView must come before loadWelcome, because mView is lateinit.
 */
package com.prinonor.ievent_remastered.ui.main.welcome

import com.prinonor.ievent_remastered.models.Welcome
import welcome.WelcomeRepository

class WelcomePresenter(private val mWelcomeRepo: WelcomeRepository) : WelcomeContract.Presenter {

    lateinit var mView: WelcomeContract.View

    override fun loadWelcome() {
        // Network state is read once per load, before loading starts, and passed to the repository
        // unchanged.
        val isAvailable = mView.isNetworkAvailable()
        mView.setLoading(loading = true)
        mWelcomeRepo.getWelcome(isAvailable, object : WelcomeRepository.Callback {

            override fun onError() {
                mView.setLoading(loading = false)
                mView.showError()
            }

            override fun onSuccess(welcome: Welcome) {
                mView.setLoading(loading = false)
                mView.showWelcome(welcome)
            }

            override fun onFailure(message: String) {
                mView.setLoading(loading = false)
                mView.showMessage(message)
            }

        })
    }

    override fun attachView(view: WelcomeContract.View) {
        this.mView = view
    }

}

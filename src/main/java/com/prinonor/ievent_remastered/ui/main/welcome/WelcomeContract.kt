/*
 * Pairs a presenter that loads welcome content with a view that renders it. The view shows
 * loading, error and message states and tells the presenter whether the network is available.
 */
package com.prinonor.ievent_remastered.ui.main.welcome

import com.prinonor.ievent_remastered.models.Welcome
import com.prinonor.ievent_remastered.ui.base.BaseView

interface WelcomeContract {

    interface Presenter {

        fun loadWelcome()

        fun attachView(view: View)

    }

    interface View : BaseView<Presenter> {

        fun showWelcome(welcome: Welcome)

        fun showError()

        fun setLoading(loading: Boolean)

        fun isNetworkAvailable(): Boolean

        fun showMessage(message: String)

    }
}

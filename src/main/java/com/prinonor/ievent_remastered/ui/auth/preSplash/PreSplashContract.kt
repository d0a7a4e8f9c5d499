package com.prinonor.ievent_remastered.ui.auth.preSplash

import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Pairs the pre-splash screen with its presenter, which only holds the view.
 */
interface PreSplashContract {

    interface View : BaseView<Presenter> {
        fun attachPresenter()
    }

    interface Presenter : BasePresenter<View>
}

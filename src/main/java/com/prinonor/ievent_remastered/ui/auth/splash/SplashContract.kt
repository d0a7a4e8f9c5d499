package com.prinonor.ievent_remastered.ui.auth.splash

import app.auth.AuthImagesTuple
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Pairs the splash screen view with its presenter.
 */
interface SplashContract {

    interface View : BaseView<Presenter> {
        fun setLoadingVisible(enable: Boolean)

        fun startAnimation()

        fun showAppInterface(appInterfaceResponse: AppInterfaceResponse)

        /**
         * version_number may be null. Implementations must handle that case.
         */
        fun navigateTo(images: AuthImagesTuple, upgrade: Boolean, version_number: Int?)

        fun showMessage(message: String)

        fun getUdid(): String

        fun applyTheme(theme: Theme)

        fun navigateToNextScreen()
        fun showVersion(ver: String)
        fun showAppImages(model: AppImagesResponse)
        fun showLoading()
        fun hideLoading()
        fun isConnected(): Boolean
        fun showDefaultState()
        fun resetState()
    }

    /**
     * Beyond the BasePresenter members, the only action is sendAnalytics.
     */
    interface Presenter : BasePresenter<View> {
        fun sendAnalytics(advertisements: Advertisements)

    }
}

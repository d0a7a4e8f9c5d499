/*
 * Declares the two sides of the splash screen. Through View, a presenter drives retry visibility,
 * theming, splash and app images, update and attendee prompts, and navigation, and reads the
 * device id. Presenter adds only sendAdvertisement.
 */
package com.prinonor.ievent_remastered.ui.auth.splash

import app.auth.AuthImagesTuple
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

interface SplashContract {

    /**
     * Each interface is parameterised by the other, so a splash view can only be bound to a splash
     * presenter and a splash presenter to a splash view.
     */
    interface View : BaseView<Presenter> {
        fun setRetryVisible(enable: Boolean)

        fun openMainScreen()

        fun showAppInterface(appInterfaceResponse: AppInterfaceResponse)

        /**
         * delaySeconds may be null. Implementations must handle that case.
         */
        fun showSplash(images: AuthImagesTuple, upgrade: Boolean, delaySeconds: Int?)

        fun showMessage(message: String)

        fun getUdid(): String

        fun applyTheme(theme: Theme)

        fun navigateToNextScreen()
        fun showSplashRedirect(link: String)
        fun showAppImages(model: AppImagesResponse)
        fun showUpdateDialog()
        fun addLoginScreen()
        fun hasArguments(): Boolean
        fun refreshTheme()
        fun showAttendeeAlert()
    }

    /**
     * Beyond the BasePresenter members, the only action is sendAdvertisement.
     */
    interface Presenter : BasePresenter<View> {
        fun sendAdvertisement(advertisements: Advertisements)

    }
}

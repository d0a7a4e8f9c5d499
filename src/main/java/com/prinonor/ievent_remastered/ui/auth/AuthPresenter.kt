/*
 * Presenter for the auth screen: it keeps the attached view, hands the activity to SignInAction to
 * begin sign-in, and saves analytics records through the analytics repository.
 */
package com.prinonor.ievent_remastered.ui.auth

import app.analytics.AnalyticsRepository
import app.data.SignInAction
import app.data.UserProvider
import com.prinonor.ievent_remastered.models.Analytics

class AuthPresenter(

    private val authRepo: UserProvider,
    private val mSignInAction: SignInAction,
    private var mAnalyticsRepo: AnalyticsRepository) : AuthContract.Presenter {

    private var view: AuthContract.View? = null


    override fun sendAnalytics(analytics: Analytics) {
        // The callback's message is ignored, so the caller learns nothing about the save result.
        mAnalyticsRepo.saveAnalytics(analytics,object : AnalyticsRepository.SaveCallback{
            override fun onSaved(message: String) {

            }

        })
    }

    override fun attachActivity(authActivity: AuthActivity) {
        mSignInAction.signIn(authActivity)
    }

    override fun start() {
    }

    override fun attachView(view: AuthContract.View) {
        this.view = view
        start()
    }


}

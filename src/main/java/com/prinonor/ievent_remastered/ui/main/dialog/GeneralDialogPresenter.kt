/*
 * Forwards ad event records from GeneralDialog to AnalyticsRepository for saving and keeps the
 * attached view. The save callback has an empty body, so the result never reaches the dialog.
 */
package com.prinonor.ievent_remastered.ui.main.dialog

import ads.data.AdsLocalDataSource
import app.analytics.AnalyticsRepository
import app.data.EventRepository
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import javax.inject.Inject

class GeneralDialogPresenter @Inject constructor(
    mAdsLocalRepo: AdsLocalDataSource,
    private val mGenRepo: EventRepository,
    private var mAnalyticsRepo: AnalyticsRepository): BasePresenter<GeneralDialogContract.View> {

    lateinit var view: GeneralDialogContract.View

    fun sendAdvertisement(advertisements: Advertisements){

        mAnalyticsRepo.saveAdvertisements(advertisements, object : AnalyticsRepository.SaveCallback{
            override fun onSaved(message: String) {

            }
        })
    }

    override fun attachView(view: GeneralDialogContract.View) {
        this.view = view
    }
}

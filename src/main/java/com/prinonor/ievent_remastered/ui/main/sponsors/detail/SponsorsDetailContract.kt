/*
 * Pairs a sponsor's detail screen with a presenter that records analytics and passes website links
 * to the view to open.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors.detail

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

interface SponsorsDetailContract
{
    interface View : BaseView<Presenter>
    {
        fun openWebsite(url: String?)
    }

    interface Presenter : BasePresenter<View>
    {
        /**
         * The link may be null on both sides.
         */
        fun openWebsite(websiteLink: String?)

        fun sendAnalytics(analytics: Analytics)
    }
}

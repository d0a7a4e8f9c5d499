/*
 * Pairs the sponsors screen with its presenter: the view shows sponsors grouped by category, or an
 * empty or error state, and opens one sponsor's detail.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.SponsorCategoryItem
import com.prinonor.ievent_remastered.models.SponsorsItem
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

interface SponsorsContract
{
    // showError shows the error layout with its retry button; setRefreshing drives the progress bar.
    interface View : BaseView<Presenter>
    {
        fun showError()

        fun showEmpty()

        fun setRefreshing(isRefreshing: Boolean)

        /**
         * The list may be null, so the view handles a missing list as well as an empty one.
         */
        fun showSponsors(sponsors: List<SponsorCategoryItem>?)

        fun openSponsorDetail(sponsorItem: SponsorsItem)
    }

    interface Presenter : BasePresenter<View>
    {
        fun sendAnalytics(analytics: Analytics)

        /**
         * The presenter receives the tapped sponsor and routes it to the view's openSponsorDetail.
         */
        fun openSponsorDetail(sponsorItem: SponsorsItem)
    }
}

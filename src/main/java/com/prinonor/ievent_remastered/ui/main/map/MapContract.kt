package com.prinonor.ievent_remastered.ui.main.map

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.LocationItem
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Contract between the map screen and its presenter: the presenter loads the location and routes
 * pin selections from the list back to the view, which draws the map.
 */
interface MapContract {

    interface View : BaseView<Presenter> {
        fun isNetworkAvailable(): Boolean
        fun setLoading(pullToRefresh: Boolean)
        fun showLocation(locationItem: LocationItem)
        fun showEmptyLocation()
        fun showError(message: String)
        fun selectPin(item: PinsItem?)
        fun showContent()
    }

    interface Presenter : BasePresenter<View> {
        fun loadLocation()
        fun selectPin(item: PinsItem?)
        fun sendAnalytics(analytics: Analytics)
    }
}

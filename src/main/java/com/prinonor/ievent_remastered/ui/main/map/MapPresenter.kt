/*
 * Connects the map view to a location data source and an analytics repository. loadLocation turns
 * loading on, asks the repository for the location with the view's network state, and sends each
 * of the three callback outcomes to the view. onEmpty and onError turn loading off before showing
 * their state. selectPin passes the pin to the view. sendAnalytics saves an event without acting
 * on the result.
 */
package com.prinonor.ievent_remastered.ui.main.map

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.LocationItem
import com.prinonor.ievent_remastered.models.PinsItem
import app.map.LocationDataSource

class MapPresenter(private var mMapRepo: LocationDataSource,
                   private var mAnalyticsRepo: AnalyticsRepository) : MapContract.Presenter {

    /**
     * attachView must run before loadLocation or selectPin, or reading mView throws.
     */
    lateinit var mView: MapContract.View

    override fun attachView(view: MapContract.View) {
        this.mView = view
    }

    override fun loadLocation() {

        // The view's network answer is passed to the repository as forceRefresh.
        val networkAvailable = mView.isNetworkAvailable()

        mView.setLoading(true)
        mMapRepo.loadLocation(networkAvailable, object : LocationDataSource.LocationCallback{
            override fun onLocation(location: LocationItem) {
                mView.showLocation(location)
            }

            override fun onEmpty() {
                // Loading is cleared before the empty state appears, so the two indicators never
                // show together.
                mView.setLoading(false)
                mView.showEmptyLocation()
            }

            override fun onError(message: String) {
                mView.setLoading(false)
                mView.showError(message)
            }

        })
    }

    /**
     * A null item is forwarded unchanged, and the view decides what it means.
     */
    override fun selectPin(item: PinsItem?) {

        mView.selectPin(item)

    }

    override fun sendAnalytics(analytics: Analytics) {

        // The result of saving analytics is ignored.
        mAnalyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback{
            override fun onSaved(message: String) {

            }

        })

    }


}

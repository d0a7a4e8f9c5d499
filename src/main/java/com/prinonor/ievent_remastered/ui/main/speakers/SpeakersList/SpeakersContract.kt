/*
 * Pairs a view that renders loading, list, empty and error states and opens speaker details with a
 * presenter that loads speakers, logs analytics and routes detail requests back to the view.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.ui.base.BaseView

interface SpeakersContract
{
    interface View : BaseView<Presenter>
    {
        fun isConnected(): Boolean

        fun showSpeakers(speakers: List<Speakers>)

        fun showError(message: String)

        fun showSpeakerDetail(speakers: Speakers)

        fun showAnalyticsError(message: String)

        fun setLoading(loading: Boolean)

        fun showEmpty()
    }

    interface Presenter
    {
        fun attachView(view: View)

        // isAdvisor is a type code that the presenter passes unchanged to the speakers data
        // source.
        fun loadSpeakers(isAdvisor: String, forceUpdate: Boolean)

        fun logAnalytics(analytics: Analytics)

        fun showSpeakerDetail(speakers: Speakers)
    }
}

package com.prinonor.ievent_remastered.ui.main.attendees

import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * The contract between the attendee list screen and its presenter.
 */
interface AttendeesContract {

    interface View : BaseView<Presenter> {

        fun getSearchQuery(): String

        fun getSelectedAttendee(): Attendee?

        fun showAttendees(attendeeList: List<Attendee>)

        fun showAttendeeDetails(attendee: Attendee?)

        fun setLoading(loading: Boolean)

        fun isLoading(): Boolean

        fun hideProgress()

        fun onRefresh()

        fun updateAttendee(attendee: Attendee?, isAdditionSuccessful : Boolean?)

        fun showSettings(globalSettings: AtttendeeGlobalSettings)

        fun showTitle(title: String)

        fun showMessage(message: String?)
    }

    interface Presenter : BasePresenter<View> {

        fun loadAttendees()

        /**
         * Called by the adapter only when a groupKey is set, with the tapped attendee and its id.
         */
        fun onUserTapped(attendeeId: Int, groupKey: String, attendee: Attendee)

        /**
         * The adapter calls this only when there is no groupKey and companyMode is off.
         */
        fun onAttendeeDetailsRequested(attendee : Attendee?)

    }
}

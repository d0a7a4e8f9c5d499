package com.prinonor.ievent_remastered.ui.main.attendees

import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * The contract between the attendee list screen and its presenter.
 */
interface AttendeesContract {

    interface View : BaseView<Presenter> {

        val searchQuery: String?

        val selectedAttendee: Attendee?

        fun showAttendees(attendeeList: List<Attendee>)

        fun showAttendeeDetails(attendee: Attendee)

        fun setLoading(loading: Boolean)

        val isLoading: Boolean

        fun hideProgress()

        fun onRefresh()

        fun updateAttendee(attendee: Attendee?, isAdditionSuccessful : Boolean?)

        fun showSettings(globalSettings: AtttendeeGlobalSettings?)

        fun showTitle(title: String?)

        fun showMessage(message: String?)
    }

    interface Presenter {

        fun onSearchRequested(query: String?)

        /**
         * Called by the adapter only when a groupKey is set, with the tapped attendee and its id.
         */
        fun onUserTapped(attendeeId: Int?, groupKey: String?, attendee: Attendee?)

        fun onAttendeesFragmentResumed(groupKey: String?, i: Int, fromNotificationItem: Boolean)

        fun performSearch(query: String)

        /**
         * The adapter calls this only when there is no groupKey and companyMode is off.
         */
        fun onAttendeeDetailsRequested(attendee : Attendee)

    }
}

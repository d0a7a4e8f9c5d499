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

        fun getUdid(): String

        fun getSelectedAttendee(): Attendee?

        fun showAttendees(attendeeList: List<Attendee>)

        fun showAttendeeDetails(attendee: Attendee?)

        fun setLoading(loading: Boolean)

        fun isNetworkAvailable(): Boolean

        fun showEmptyView()

        fun onRefresh()

        fun openAttendeeDetail(attendee: Attendee?, chatClicked : Boolean?)

        fun showSettings(globalSettings: AtttendeeGlobalSettings)

        fun showError(message: String)

        fun showMessage(message: String?)
    }

    interface Presenter : BasePresenter<View> {

        fun loadAttendees()

        /**
         * Called by the adapter only when openedFrom is set, with the tapped attendee and its id.
         */
        fun onUserTapped(attendeeId: Int, openedFrom: String, attendee: Attendee)

        /**
         * The adapter calls this only when there is no openedFrom and companyMode is off.
         */
        fun onAttendeeDetailsRequested(attendee : Attendee?)

    }
}

/*
 * Defines the contract between the attendee detail screen and its presenter. The View side covers
 * loading, error, sign-in and chat invitation states. The Presenter side holds the entry points
 * that load the user's profile, check sign-in, and send or approve chat invitations.
 */
package com.prinonor.ievent_remastered.ui.main.attendees.detail

import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView
import com.google.firebase.firestore.FirebaseFirestore

interface AttendeeDetailContract {

    interface View : BaseView<Presenter> {

        fun showMessage(message: String)

        fun showSameUserError()

        /**
         * The map is the chat data built by the presenter, including document_id of the existing
         * thread, for the case where the other attendee invited this user first.
         */
        fun showReceivedInvitation(data: MutableMap<String, String?>)

        fun showInvitationDialog(chatData: MutableMap<String, String?>)

        fun getUdid(): String

        fun startChatInvitation(profile: UserProfile)

        fun setLoading(loading: Boolean)

        /**
         * Either value can be null; the presenter passes either the server's email or the
         * profile's own.
         */
        fun setAttendeeInfo(attendeeId: Int?, attendeeEmail: String?)

        fun showError()

        fun showLoginRequired()

    }

    interface Presenter : BasePresenter<View> {

        override fun attachView(view: View)

        fun loadUserProfile()

        fun checkUserSignedIn()

        fun verifyAndInvite(fireStoreInstance: FirebaseFirestore, user: UserProfile, attendee: Attendee)

        override fun start()

        /**
         * Takes the same map given to showReceivedInvitation; AttendeeDetailPresenter reopens the
         * invitation dialog with it once approval succeeds.
         */
        fun approveChatRequest(chatData: MutableMap<String, String?>)
    }
}

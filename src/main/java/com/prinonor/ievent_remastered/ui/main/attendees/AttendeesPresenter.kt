/*
 * Shows the event's attendee list and, once the signed-in social profile is known, keeps asking
 * the event service whether that user is a verified attendee. attachView stores the view and calls
 * start, so it must come before any other call. start refreshes the profile and copies its email
 * and attendee id into fields that loadAttendees uses to leave the user out of the list. It also
 * schedules a Handler poll that calls checkAttendee and records each answer as a status through
 * the social repository. onUserTapped sends a login built from the profile and the tapped id, then
 * reopens the chat attendee's detail or refreshes the view.
 */
package com.prinonor.ievent_remastered.ui.main.attendees

import android.os.Handler
import android.util.Log
import attendee.AttendeeDataSource
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.AttendeesResponse
import com.prinonor.ievent_remastered.models.AttendessOpenFrom
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.UserProfile
import com.google.firebase.messaging.FirebaseMessaging
import app.data.EventRepository
import app.data.SocialRepository

class AttendeesPresenter(
    var mAttendeeRepo: AttendeeDataSource,
    val mGenRepo: EventRepository,
    var mLinkedInRepo: SocialRepository
) : AttendeesContract.Presenter {

    /**
     * Set only by attachView; every other method reads it, so a call before attachView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: AttendeesContract.View
    /**
     * Both stay at their starting values until a profile is found, so before then the email filter
     * is skipped and the id filter compares against 0.
     */
    var email: String? = null
    var attendeeId: Int? = 0

    override fun attachView(view: AttendeesContract.View) {
        this.mView = view
        start()
    }

    override fun start() {
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, and every poll step runs on that thread.
        val handler = Handler()

        mLinkedInRepo.refreshUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                email = user.email
                attendeeId = user.attendeeId
                // Runs after both fields are set so the self filters apply; on a profile error the
                // list still loads, but with the starting values.
                loadAttendees()

                // The poll is only scheduled when the profile has an email, because the email is
                // the search term sent to checkAttendee.
                user.email?.let { userEmail ->
                    val runnable = object : Runnable {
                        override fun run() {
                            // The poll runs only while the network is available and the list is
                            // shown, so leaving the list ends it on its next run.
                            if (mView.isNetworkAvailable() == false || !mView.isActive()) return

                            // The status callback reposts this runnable until the attendee is verified
                            val thisRunnable = this
                            // The event id is a fixed string, and udid comes from the view on each
                            // run.
                            val params = HashMap<String, String>().apply {
                                put("event_id", "48")
                                put("search", userEmail)
                                put("udid", mView.getUdid())
                            }

                            mGenRepo.checkAttendee(params, object : EventRepository.AttendeeCallback {
                                override fun onAttendeeFound(data: CheckAttendeeResponse) {
                                    // Decided by the profile's attendeeId, not the response's, and
                                    // repeated on every answer while the poll continues.
                                    if (user.attendeeId > 0) {
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                                        FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
                                    }
                                    // The match ignores case, so "YES" also counts; a null data or
                                    // isVerified takes the pending branch. Both branches fall back
                                    // to the profile's id when the response has no attendee id.
                                    if ("yes".equals(data.data?.isVerified, ignoreCase = true)) {
                                        mLinkedInRepo.updateAttendeeStatus(
                                            AttendeeStatus.VERIFIED_USER,
                                            data.data?.attendeeId?.toInt() ?: user.attendeeId
                                        )
                                        // Drops any copy still queued, and since this branch posts
                                        // nothing new, the poll stops here.
                                        handler.removeCallbacks(thisRunnable)
                                    } else {
                                        mLinkedInRepo.updateAttendeeStatus(
                                            AttendeeStatus.VERIFICATION_PENDING,
                                            data.data?.attendeeId?.toInt() ?: user.attendeeId
                                        )
                                        // Not verified yet, so check again in 500 ms; this repeats
                                        // until verified or the list is left.
                                        handler.postDelayed(thisRunnable, 500)
                                    }
                                }

                                override fun onAttendeeError(message: String) {
                                    Log.d("error", message)
                                    // Errors also retry every 500 ms, so failures keep the poll
                                    // going until the view is inactive or offline.
                                    handler.postDelayed(thisRunnable, 500)
                                }
                            })
                        }
                    }
                    // The first check runs 50 ms after the profile arrives.
                    handler.postDelayed(runnable, 50)
                }
            }

            override fun onProfileError(message: String) {
                loadAttendees()
            }
        })
    }

    override fun loadAttendees() {
        // The network state is read first and passed to the repository as refresh.
        val networkAvailable = mView.isNetworkAvailable()
        mView.setLoading(true)

        mAttendeeRepo.loadAttendees(networkAvailable, object : AttendeeDataSource.LoadResponseCallback {
            override fun onSuccess(attendeesResponse: AttendeesResponse) {
                // The response must carry globalSettings; a null value throws here, before any
                // attendee is shown.
                mView.showSettings(attendeesResponse.globalSettings!!)
                var attendees: List<Attendee> = attendeesResponse.data

                // Filter out self
                email?.let { userEmail ->
                    attendees = attendees.filter { it.email != userEmail }
                }

                // Loading is cleared before the id filter and before showAttendees.
                mView.setLoading(false)

                // Filter out current attendee by ID
                attendees = attendees.filter {
                    it.attendeeId != this@AttendeesPresenter.attendeeId
                }

                mView.showAttendees(attendees)
            }

            override fun onError(message: String) {
                mView.setLoading(false)
                mView.showError(message)
            }

            // onEmpty gets its own view state, separate from showing an empty list.
            override fun onEmpty() {
                mView.setLoading(false)
                mView.showEmptyView()
            }
        })
    }

    override fun onAttendeeDetailsRequested(attendee: Attendee?) {
        mView.showAttendeeDetails(attendee)
    }

    /**
     * id, not attendee, is sent as attendee_id in the login request.
     */
    override fun onUserTapped(id: Int, attendeeOpenFrom: String, attendee: Attendee) {
        mView.setLoading(true)

        mLinkedInRepo.refreshUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                val updateData = HashMap<String, Any>().apply {
                    // The email key is left out when the profile has none.
                    user.email?.let { put("email", it) }
                    // Uses the en-US localized names joined by a space; a missing part is written
                    // as the text null.
                    put("name", "${user.firstName?.localized?.enUS} ${user.lastName?.localized?.enUS}")
                    put("linkedin_id", user.id)
                    put("udid", mView.getUdid())
                    put("is_normal_user", "0")
                    put("attendee_id", id.toString())
                    put("is_push_enable", "0")
                    put("event_id", "48")
                }

                mAttendeeRepo.login(updateData, object : AttendeeDataSource.LoginCallback {
                    override fun onSuccess(response: CheckAttendeeResponse?) {
                        mView.setLoading(false)
                        // Only the tapped id is marked pending here; the user confirms through the
                        // emailed link.
                        mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFICATION_PENDING, id)
                        mView.showMessage("Please check your email for verification link")

                        // When opened from chat, the selected attendee's detail opens again;
                        // otherwise the whole list refreshes.
                        if (attendeeOpenFrom.equals(AttendessOpenFrom.CHAT.value, ignoreCase = true)) {
                            mView.getSelectedAttendee()
                            mView.openAttendeeDetail(mView.getSelectedAttendee(), true)
                        } else {
                            mView.onRefresh()
                        }
                    }

                    // A failed login still refreshes the view after showing the message.
                    override fun onError(message: String) {
                        mView.setLoading(false)
                        mView.showMessage(message)
                        mView.onRefresh()
                    }
                })
            }

            // Without a profile no login is sent, and the view is not refreshed.
            override fun onProfileError(message: String) {
                mView.setLoading(false)
                mView.showMessage("user not found")
            }
        })
    }
}

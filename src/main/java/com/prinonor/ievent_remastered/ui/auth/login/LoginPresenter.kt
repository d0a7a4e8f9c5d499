/*
 * Drives the login screen's attendee check. refreshData loads the social profile, and when the
 * profile has an email, checkAttendee sends that email and the device id to the event repository.
 * The result callbacks record an attendee status on the social repository. For a verified attendee
 * they also switch push topics and create a chat user node before opening the main screen; on
 * error they show the attendee dialog instead. attachView must run first, because every path reads
 * mView.
 */
package com.prinonor.ievent_remastered.ui.auth.login

import app.chat.ChatRepository
import app.data.EventRepository
import app.data.SocialRepository
import app.data.UserProvider
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.UserProfile
import com.google.firebase.messaging.FirebaseMessaging
import java.util.HashMap

class LoginPresenter(
    mRepo: UserProvider,
    mLinkedInRepo: SocialRepository,
    mGenRepo: EventRepository,
    mFirestoreRepo: ChatRepository
) : LoginContract.Presenter {
    /**
     * Set only through attachView; because it is lateinit, refreshData throws if it runs before a
     * view is attached.
     */
    lateinit var mView: LoginContract.View
    private val repo: UserProvider
    private val genRepo: EventRepository
    val linkedInRepo: SocialRepository
    private val firestoreRepo: ChatRepository

    init {
        repo = mRepo
        linkedInRepo = mLinkedInRepo
        genRepo = mGenRepo
        firestoreRepo = mFirestoreRepo
    }

    override fun attachView(view: LoginContract.View) {
        this.mView = view
    }

    override fun refreshData() {
        linkedInRepo.loadUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                // A profile without an email cannot be searched, so the view is reset and no
                // attendee status is recorded.
                if (user.email != null) {
                    checkAttendee(user.email!!)
                } else {
                    mView.setLoading(false)
                    mView.setAttendeeMode(false)
                }
            }

            override fun onProfileError(message: String) {
                // The error path updates the view only while the view reports itself active.
                if (mView.isActive()) {
                    mView.setLoading(false)
                    mView.setAttendeeMode(false)
                    mView.showMessage(message)
                }
            }
        })
    }

    /**
     * The callback overrides nothing, so the outcome of ensureUserExists is not acted on here.
     */
    private fun addUserNode(attendeeId: String) {
        firestoreRepo.ensureUserExists(attendeeId, object : ChatRepository.UserSetupCallback {})
    }

    private fun checkAttendee(search: String) {
        // Both flags are switched on here, and each repository callback switches them off again.
        mView.setLoading(true)
        mView.setAttendeeMode(true)
        val map = HashMap<String, String>()
        map.put("event_id", "48")
        map.put("search", search)
        map.put("udid", mView.getDeviceId())
        genRepo.checkAttendee(map, object : EventRepository.AttendeeCallback {
            override fun onAttendeeFound(data: CheckAttendeeResponse) {
                mView.setLoading(false)
                mView.setAttendeeMode(false)

                // The comparison ignores case, and a null data or flag compares unequal. So "YES"
                // counts as verified, while a response with no data falls to the pending branch.
                if (data.data?.isVerified.equals("yes", true)) {
                    linkedInRepo.updateAttendeeStatus(
                        AttendeeStatus.VERIFIED_USER,
                        data.data?.attendeeId?.toInt()!!
                    )
                    addUserNode(data.data.attendeeId)

                    // Example: attendeeId "57" moves the device from the guest poll topic to the
                    // attendee topic. "0" records the verified status but leaves the topics
                    // unchanged.
                    if (data.data.attendeeId.toInt() > 0) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                        FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
                    }
                } else {
                    linkedInRepo.updateAttendeeStatus(
                        AttendeeStatus.VERIFICATION_PENDING,
                        data.data?.attendeeId?.toInt() ?: 0
                    )
                    mView.showMessage("Please check your email for verification")
                }
                // Runs for both verified and pending attendees, after the status has been
                // recorded.
                mView.openMainScreen()
            }

            override fun onAttendeeError(message: String) {
                mView.setLoading(false)
                mView.setAttendeeMode(false)
                mView.showChooseAttendeeDialog()
                // A failed lookup records the user as not an attendee, with id 0.
                linkedInRepo.updateAttendeeStatus(AttendeeStatus.NOT_AN_ATTENDEE, 0)
            }
        })
    }
}

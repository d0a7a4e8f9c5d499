/*
 * Drives the attendee detail screen. It resolves the signed-in user's profile through
 * SocialRepository, confirms attendee and verification status with the event server through
 * EventRepository, and then creates or inspects a chat thread with another attendee through
 * ChatRepository. Each step is asynchronous and continues inside the previous step's callback, so
 * data moves down a chain of nested callbacks, and most UI updates are guarded by
 * mView.isActive(). attachView must run before anything else, because every path reads mView.
 * start() runs a separate polling loop that keeps the stored attendee status in step with the
 * server until the attendee is verified.
 */
package com.prinonor.ievent_remastered.ui.main.attendees.detail

import android.os.Handler
import android.util.Log
import attendee.AttendeeDataSource
import app.chat.ChatRepository
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.UserProfile
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.messaging.FirebaseMessaging
import app.data.EventRepository
import app.data.SocialRepository

class AttendeeDetailPresenter (
        val mLinkedInRepo: SocialRepository,
        private val mFirestoreRepo: ChatRepository,
        val mGenRepo: EventRepository,
        private val mAttendeeRepo: AttendeeDataSource) :

        AttendeeDetailContract.Presenter {

    /**
     * Set only by attachView; reading it before that throws UninitializedPropertyAccessException,
     * so the view must be attached before any other presenter method runs.
     */
    lateinit var mView: AttendeeDetailContract.View

    private fun addUserNode(userId: String?){
        // The anonymous callback overrides nothing, so the outcome of ensureUserExists is not
        // observed here and no view update follows.
        mFirestoreRepo.ensureUserExists(userId, object : ChatRepository.UserSetupCallback {})
    }

    private fun checkChatStatus(profile: UserProfile, attendee: Attendee) {

        // An invitation to oneself is refused up front, so no thread lookup is made when both ids
        // match.
        if(profile.attendeeId != attendee.attendeeId) {
            val chatData: MutableMap<String, String?> = mutableMapOf()
            chatData["user_id"] = "${profile.attendeeId}"
            // This is an early value that onAttendeeLoaded replaces; string interpolation stores
            // the text "null" when there is no profile picture.
            chatData["user_avatar"] = "${profile.profilePicture?.displayImage}"
            chatData["attendee_id"] = "${attendee.attendeeId}"
            chatData["attendee_name"] = "${attendee.name}"
            chatData["attendee_avatar"] = attendee.imageName.toString()
            chatData["status"] = "sent"

            // A single callback object is shared by both outcomes of getAttendee below, so the
            // thread is created and reported the same way whether or not the user's own attendee
            // record loaded.
            val threadCallback = object: ChatRepository.ThreadCreateCallback {
                override fun onSuccess() {
                    if (mView.isActive()) {
                        mView.setLoading(false)
                        mView.showMessage("Invitation sent to Attendee!")
                    }
                }

                override fun onFailure() {
                    if (mView.isActive()) {
                        mView.setLoading(false)
                        mView.showMessage("Something went wrong!")
                    }
                }

                // Called when a thread already exists. The stored status picks the reaction, and a
                // "rejected" thread produces no dialog or message, only the loading indicator
                // being cleared.
                override fun onThreadFound(data: DocumentSnapshot) {
                    if (mView.isActive()) {
                        // The thread id is copied into chatData so that showReceivedInvitation and
                        // a later approveChatRequest can address that existing document.
                        val documentId = data.data?.get("threadId")
                        chatData["document_id"] = "$documentId"
                        mView.setLoading(false)

                        // if invitation is already sent
                        if(data.getString("status")?.equals("sent")!!)
                            mView.showMessage("Invitation is already sent to Attendee!")
                        // if user has already received an invitation
                        else if(data.getString("status")?.equals("received")!!)
                            mView.showReceivedInvitation(chatData)
                        // offer a new invitation unless the last one was rejected
                        else if(!data.getString("status")?.equals("rejected")!!)
                            mView.showInvitationDialog(chatData)

                        mView.setLoading(false)
                    }
                }
            }

            // The thread is written once the user's own name and avatar are known.
            mAttendeeRepo.getAttendee("${profile.attendeeId}", object : AttendeeDataSource.GetAttendeeCallback {
                override fun onAttendeeLoaded(user: Attendee) {
                    chatData["user_avatar"] = user.imageName
                    chatData["user_name"] = "${user.name}"
                    mFirestoreRepo.createThread(chatData, threadCallback)
                }

                // On lookup failure the thread is still created, but without user_name and with
                // the avatar taken from the profile picture.
                override fun onError(message: String) {
                    mFirestoreRepo.createThread(chatData, threadCallback)
                }
            })
        } else {
            mView.showSameUserError()
        }
    }

    /**
     * Turns loading on before anything else. Each branch below either turns it off or hands off to
     * handleAttendeeStatus, which decides whether to clear it.
     */
    override fun checkUserSignedIn() {
        mView.setLoading(true)
        mLinkedInRepo.checkLinkedInShared(object: SocialRepository.BooleanCallback {
            override fun onResult(data: Boolean) {
                if(mView.isActive()) {
                    if(data) {
                        mLinkedInRepo.refreshUserProfile(object : SocialRepository.ProfileCallback {
                            override fun onProfileFound(user: UserProfile) {
                                // Unlike the error branch, this is not re-checked with isActive,
                                // so handleAttendeeStatus can run after the view has gone.
                                handleAttendeeStatus(user)
                            }
                            override fun onProfileError(message: String) {
                                mView.setLoading(false)
                                mView.showLoginRequired()
                                mView.showMessage(message)
                            }
                        })
                    } else {
                        if(mView.isActive()) {
                            mView.setLoading(false)
                            mView.showLoginRequired()
                        }
                    }
                }
            }
        })
    }

    /**
     * Only attendees known to the chat store can be invited. In that case the flow continues to
     * checkChatStatus; otherwise loading is cleared and a message is shown.
     */
    override fun verifyAndInvite(fireStoreInstance: FirebaseFirestore, user: UserProfile, attendee: Attendee) {
        mFirestoreRepo.checkAttendeeExists(attendee.attendeeId, object : ChatRepository.AttendeeCheckCallback {
            override fun onExists() {
                checkChatStatus(user, attendee)
            }
            override fun onMissing() {
                if(mView.isActive()) {
                    mView.setLoading(false)
                    mView.showMessage("user is not logged in through LinkedIn")
                }
            }
        })
    }

    /**
     * Unlike checkUserSignedIn, this neither turns loading on nor checks the share flag first, and
     * a found profile goes straight to status handling.
     */
    override fun loadUserProfile() {
        mLinkedInRepo.loadUserProfile(object: SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                handleAttendeeStatus(user)
            }

            override fun onProfileError(message: String) {
                if(mView.isActive()) {
                    mView.showMessage(message)
                    mView.setLoading(false)
                }
            }
        })
    }

    /**
     * Picks one of three paths from the stored status. Pending verification only shows a reminder.
     * Not an attendee or null queries the server by email. Any other value is treated as ready and
     * opens the chat invitation directly. If the email is null in the middle case, nothing happens
     * and loading stays on.
     */
    fun handleAttendeeStatus(user: UserProfile){
        val status = user.attendeeStatus
        if (status == AttendeeStatus.VERIFICATION_PENDING.value) {
            mView.setLoading(false)
            mView.showMessage("Please check your email for verification link")
        } else if (status == AttendeeStatus.NOT_AN_ATTENDEE.value ||
                status == null ||
                status == AttendeeStatus.NOT_AN_ATTNDEE_NOT_PENDING.value) {
            val email = user.email
            if (email != null) {
                val queryAttendee: HashMap<String, String> = HashMap()
                // The event id is fixed, and the search matches the server's attendee record by
                // the user's email.
                queryAttendee["event_id"] = "48"
                queryAttendee["search"] = email
                queryAttendee["udid"] = mView.getUdid()
                mGenRepo.checkAttendee(queryAttendee, object : EventRepository.AttendeeCallback{
                    override fun onAttendeeFound(data: CheckAttendeeResponse) {
                        // Runs on every successful lookup, verified or not, using the server-side
                        // attendee id.
                        addUserNode(data.data?.attendeeId)

                        // This checks the local id before it is overwritten below. For example, a
                        // user with attendeeId 0 whom the server returns as "17" keeps the guest
                        // topic here, even though the id becomes 17 afterwards.
                        if (user.attendeeId > 0) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                            FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
                        }
                        if (data.data?.isVerified.equals("yes", ignoreCase = true)) {
                            // The server id wins whenever it is present; the local id is used only
                            // when the response carries none.
                            mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFIED_USER, data.data?.attendeeId?.toInt() ?: user.attendeeId)
                            // Mirror the stored status and server id onto the local profile so
                            // startChatInvitation works with the verified state.
                            user.attendeeStatus = AttendeeStatus.VERIFIED_USER.value
                            user.attendeeId = data.data!!.attendeeId?.toInt() ?: user.attendeeId
                            mView.setAttendeeInfo(user.attendeeId, data.data!!.email)
                            mView.startChatInvitation(user)
                        } else {
                            mView.setLoading(false)
                            mView.showMessage("Please check your email for verification link")
                            mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFICATION_PENDING, data.data?.attendeeId?.toInt() ?: user.attendeeId)
                        }
                    }
                    // Records the user as not an attendee with id 0, but only while the view is
                    // active; if the screen has gone, the stored status is left unchanged.
                    override fun onAttendeeError(message: String) {
                        if(mView.isActive()) {
                            mView.setLoading(false)
                            mView.showError()
                            mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.NOT_AN_ATTENDEE, 0)
                        }
                    }
                })
            }
        } else {
            // Covers every remaining status, such as a verified user, with no server round trip.
            mView.setAttendeeInfo(user.attendeeId, user.email)
            mView.startChatInvitation(user)
            if (user.attendeeId > 0) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
            }
        }
    }

    /**
     * Only the success path is handled. It reopens the invitation dialog with the same map and
     * does not check whether the view is still active.
     */
    override fun approveChatRequest(chatData: MutableMap<String, String?>) {
        mFirestoreRepo.approveAttendee(chatData, object: ChatRepository.ApproveCallback {
            override fun onSuccess() {
                mView.showInvitationDialog(chatData)
            }
        })
    }

    /**
     * Handler() with no argument binds to the calling thread's Looper, so start must be called on
     * a thread that has one (normally the main thread). All polling runs on that thread.
     */
    override fun start() {
        val handler = Handler()
        mLinkedInRepo.refreshUserProfile(object: SocialRepository.ProfileCallback {

            override fun onProfileFound(user: UserProfile) {
                val email= user.email
                if(email != null) {
                    // The first check runs 50 ms after the profile arrives. Each later run is
                    // scheduled by the callback itself, not by this call.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            // Stops the loop once the view is inactive, because this is the only
                            // place a scheduled run can end without reaching the server.
                            if (!mView.isActive()) return
                            // inside the callback below "this" is the callback, so keep the runnable at hand
                            val runnable: Runnable = this
                            val queryAttendee: HashMap<String, String> = HashMap()
                            queryAttendee["event_id"] = "48"
                            queryAttendee["search"] = email
                            queryAttendee["udid"] = mView.getUdid()
                            mGenRepo.checkAttendee(queryAttendee, object : EventRepository.AttendeeCallback{
                                override fun onAttendeeFound(data: CheckAttendeeResponse) {
                                    // The server's id takes priority for the status update,
                                    // falling back to the profile's id when the response has none.
                                    val attendeeId = data.data?.attendeeId?.toInt() ?: user.attendeeId
                                    if (data.data?.isVerified.equals("yes", ignoreCase = true)) {
                                        mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFIED_USER, attendeeId)
                                        // Clears any run still queued, so a verified result ends
                                        // the polling.
                                        handler.removeCallbacks(runnable)
                                    } else {
                                        mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFICATION_PENDING, attendeeId)
                                        // Keeps re-running the same check every 500 ms until the
                                        // attendee is verified or the screen is left. An error does not reschedule, so
                                        // polling stops there.
                                        handler.postDelayed(runnable, 500)
                                    }
                                }
                                override fun onAttendeeError(message: String) {
                                    Log.d("error", message)
                                }
                            })
                        }
                    }, 50)
                }
            }

            // A profile failure is ignored: no polling is scheduled and the view is not told.
            override fun onProfileError(message: String) {
            }
        })
    }

    /**
     * Must be called before start or any other method, since every path dereferences mView.
     */
    override fun attachView(view: AttendeeDetailContract.View) {
        mView = view
    }


}

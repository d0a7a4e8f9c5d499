package com.prinonor.ievent_remastered.ui.main.notification

import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.models.UserProfile
import app.chat.ChatRepository
import app.notification.NotificationRepository
import app.survey.SurveyStartRepository
import app.user.UserRepository

/**
 * The resolved userId is kept here and reused by later start calls and by every repository
 * request.
 */
class NotificationPresenter(private val mNotificationRepo: NotificationRepository,
                            private val mLinkedInLocalRepository: UserRepository,
                            private val mFirestoreRepository: ChatRepository,
                            private val mSurveyLocalRepo: SurveyStartRepository) : NotificationContract.Presenter {

    private var userId : String? = null
    /**
     * Any presenter call that reaches the view before attachView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: NotificationContract.View

    // Survey events
    override fun openSurvey(surveyId: String) {
        mView.showSurvey(surveyId)
    }

    override fun removeNotification(adapterPosition: Int) {
        mView.removeNotification(adapterPosition)
    }

    override fun acceptChatRequest(notification: NewNotifModel, adapterPosition: Int) {
        val data = LinkedHashMap<String, String>()
        // userId stays null until start resolves it, and toString then sends the text "null".
        data["user_id"] =  userId.toString()
        data["attendee_id"] = notification.senderId.toString()

        // On success the notification is marked read and its row removed before the chat opens.
        mFirestoreRepository.approveAttendee(data, object : ChatRepository.ApproveCallback {
            override fun onSuccess() {
                markAsRead(notification)
                removeNotification(adapterPosition)
                openChat(notification)
            }

        })
    }

    override fun openChat(notification: NewNotifModel) {
        val chatModel = ChatHelperModel(
            notification.senderId,
            userId.toString(),
            notification.threadId,
            notification.receiverImage,
            notification.senderImage,
            notification.senderName,
            notification.receiverName)

        mView.openChat(chatModel)
    }

    override fun checkSurvey(surveyId: String) {
        // onStarted leads to the question screen (openSurvey(false)). onNotStarted leads to the
        // survey-started screen (openSurvey(true)).
        mSurveyLocalRepo.checkStarted(surveyId, object: SurveyStartRepository.StatusCallback{

            override fun onStarted() {
                mView.openSurvey(false)
            }

            override fun onNotStarted() {
                mView.openSurvey(true)
            }

        })

    }

    override fun declineChatRequest(notification: NewNotifModel, adapterPosition: Int) {
        val data = LinkedHashMap<String, String>()
        data["user_id"] = userId.toString()
        data["attendee_id"] = notification.senderId.toString()

        mFirestoreRepository.rejectAttendee(data, object: ChatRepository.RejectCallback{

            override fun onSuccess() {
                markAsRead(notification)
                removeNotification(adapterPosition)
            }
        })
    }

    override fun markAsRead(notification: NewNotifModel) {
        // Throws if called before start has set userId.
        mNotificationRepo.markAsRead(notification, userId!!,  object: NotificationRepository.DoneCallback {
            override fun onDone() {
                mView.showEmptyView()
            }
        })
    }

    override fun openPoll(pollId: String) {
        mView.showPoll(pollId)
    }

    fun loadNotifications(userId: String) {
        mView.setProgressVisible(true)
        // The progress bar is shown first and hidden on every path: empty result, loaded list, or
        // no network.
        if (mView.isNetworkAvailable()) {
            // userId is the resolved user id, which is either the attendee id or the device
            // UUID.
            mNotificationRepo.fetchUnread(userId, object : NotificationRepository.NotificationsCallback {
                override fun onEmpty() {
                    mView.setProgressVisible(false)
                    mView.showMessage("No notifications available")
                }

                override fun onLoaded(notification: List<NewNotifModel>) {
                    mView.setProgressVisible(false)
                    mView.showNotifications(notification)
                }

            })

        } else {
            mView.setProgressVisible(false)
            mView.showError("No network found")
        }
    }

    override fun attachView(view: NotificationContract.View) {
        this.mView = view
    }

    override fun start() {
        // The user lookup runs only once. An attendeeId above zero is used as text (42 becomes
        // "42"). Zero, a negative value or a failed load falls back to the device UUID.
        if (userId == null){
            mLinkedInLocalRepository.loadCurrentUser(object: UserRepository.UserCallback{
                override fun onUserLoaded(user: UserProfile) {
                    if (user.attendeeId > 0){
                        userId = user.attendeeId.toString()
                        loadNotifications(userId.toString())
                    } else {
                        userId = mView.getUserId()
                        loadNotifications(userId.toString())
                    }
                }

                override fun onNotFound() {
                    userId = mView.getUserId()
                    loadNotifications(userId!!)
                }
            })
        } else {
            loadNotifications(userId!!)
        }

    }
}

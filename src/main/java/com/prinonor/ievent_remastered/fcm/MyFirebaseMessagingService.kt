/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onMessageReceived
 * drops empty data payloads, takes the notification helper from IEventApp and calls
 * dispatchMessage, which routes on the "type" key to the chat, admin, poll or survey handlers.
 * Those handlers parse the JSON string held under the "data" key. Depending on the type, they may
 * post EventBus events so open screens reload or show an in-app alert, and they build an intent to
 * AuthActivity for a system notification. onNewToken sets the network handler and posts the new
 * token to the backend. The lateinit fields are filled only by those entry points, so helpers run
 * only after them.
 */
package com.prinonor.ievent_remastered.fcm

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.events.CountIncreaseEvent
import com.prinonor.ievent_remastered.events.NotificationEvent
import com.prinonor.ievent_remastered.events.ReloadNotificationList
import com.prinonor.ievent_remastered.events.ReloadPollList
import com.prinonor.ievent_remastered.events.ReloadSurveyList
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.network.NetworkHandler
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ads.schedule.Logger
import navigation.NotificationHelper
import app.notification.NotificationRepository
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.user.UserRepository
import okhttp3.ResponseBody

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set only in the open-chat read path, together with mLinkedInLocalRepo; reading either before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var mNotificationRepo: NotificationRepository
    lateinit var mLinkedInLocalRepo: UserRepository
    /**
     * Set only in onNewToken; registerDeviceToken is its only user.
     */
    lateinit var mNetworkHandler: NetworkHandler
    /**
     * Set in onMessageReceived and onNewToken before any show method uses it.
     */
    lateinit var mNotificationHandler: NotificationHelper


    /**
     * label is the exact string compared with the payload's "type" key, so its text, including
     * spelling, must stay equal to what arrives.
     */
    enum class NotificationType(val label: String) {
        CHAT_MESSAGE("chat_message"),
        CHAT_REQUEST_RECEIVED("chat_request_recieved"),
        CHAT_REQUEST_APPROVED("chat_request_approved"),
        CHAT_REQUEST_REJECTED("chat_request_rejected"),
        ADMIN("admin"),
        POLL("poll"),
        SURVEY("survey"),
        ;

        companion object
    }


    /**
     * The "data" JSON is parsed before any branch, and the cast throws ClassCastException if it is
     * an array or primitive rather than an object.
     */
    private fun handleChatNotification(remoteMessage: RemoteMessage) {
        val data: JsonObject =
            JsonParser().parse(remoteMessage.data["data"]) as JsonObject
        val type = remoteMessage.data["type"]
        if (type == NotificationType.CHAT_MESSAGE.label) {
            // If the chat screen is resumed and open on this sender, no notification is shown and
            // the message is marked read instead.
            if (ChatFragment.isResumed && remoteMessage.data["senderId"].equals(ChatFragment.attendeeId)) {

                /*MAKE MESSAGE AS READ*/
                val app = applicationContext as IEventApp
                mNotificationRepo = app.mNotificationRepo
                mLinkedInLocalRepo = app.mLinkedInLocalRepo
                // Marking read is asynchronous: the current user is loaded first because
                // markAsRead needs that user's attendee id.
                mLinkedInLocalRepo.loadCurrentUser(object : UserRepository.UserCallback {
                    override fun onUserLoaded(user: UserProfile) {
                        val currentAttendeeId = user.attendeeId
                        val model = NewNotifModel()
                        // A missing key makes data[...] return null, so asString throws; type,
                        // senderId and notificationId must all be present.
                        model.type = data["type"].asString
                        model.senderId = data["senderId"].asString
                        model.documentId = data["notificationId"].asString
                        mNotificationRepo.markAsRead(
                            model,
                            currentAttendeeId.toString(),
                            object : NotificationRepository.DoneCallback {
                                override fun onDone() {
                                    Log.d("Notification Read#", "read successfully")
                                }
                            })
                    }

                    // If no current user is found, nothing is marked read and no notification is
                    // shown.
                    override fun onNotFound() {}
                })
                /*MAKE MESSAGE AS READ*/
            } else if (remoteMessage.data["body"] != null) {

                showChatNotification(
                    data["senderName"].asString + " sent you a message.",
                    remoteMessage
                )
            }
        } else if (type == NotificationType.CHAT_REQUEST_RECEIVED.label || type == NotificationType.CHAT_REQUEST_REJECTED.label || type == NotificationType.CHAT_REQUEST_APPROVED.label) {

            // Request received, approved and rejected share this path, showing the body text
            // unchanged; without a body nothing happens.
            val body = remoteMessage.data["body"]
            if (body != null) {
                showChatNotification(body, remoteMessage)

            }
        }
    }

    /**
     * The "notification" type makes emitNotificationEvent skip the count increase; the system
     * notification is shown whether or not an in-app alert was posted.
     */
    private fun handleAdminNotification(message: String) {

        emitNotificationEvent(message, "Alert", "notification", "", "")
        showSimpleNotification(applicationContext, message)
    }

    /**
     * A message without a type key, or with a type no branch matches, is ignored.
     */
    private fun dispatchMessage(remoteMessage: RemoteMessage) {
        if (remoteMessage.data["type"] != null) {
            val type = remoteMessage.data["type"]
            if (type == NotificationType.CHAT_MESSAGE.label || type == NotificationType.CHAT_REQUEST_APPROVED.label || type == NotificationType.CHAT_REQUEST_RECEIVED.label || type == NotificationType.CHAT_REQUEST_REJECTED.label) {

                handleChatNotification(remoteMessage)
            } else if (type == NotificationType.ADMIN.label) {
                // Admin text comes from body inside the data JSON, while the other handlers check
                // the top-level body key.
                val data: JsonObject =
                    JsonParser().parse(remoteMessage.data["data"]) as JsonObject
                val message = data["body"].asString
                handleAdminNotification(message!!)
            } else if (type == NotificationType.POLL.label) {
                handlePollMessage(remoteMessage)
            } else if (type == NotificationType.SURVEY.label) {
                handleSurveyMessage(remoteMessage)
            }
        }
    }

    /**
     * A poll message without a top-level body is dropped with no event or notification.
     */
    private fun handlePollMessage(remoteMessage: RemoteMessage) {
        val body = remoteMessage.data["body"]
        if (body != null) {
            showPollNotification(body, remoteMessage)
        }
    }

    /**
     * A survey message without a top-level body is dropped with no event or notification.
     */
    private fun handleSurveyMessage(remoteMessage: RemoteMessage) {
        val body = remoteMessage.data["body"]
        if (body != null) {
            showSurveyNotification(body, remoteMessage)
        }
    }

    /**
     * Posts the token with the device's ANDROID_ID as udid, plus a fixed event id and an Android
     * flag. The result is only logged and never retried.
     */
    private fun registerDeviceToken(deviceToken: String?) {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val fields: MutableMap<String, Any?> = HashMap()
        fields["type"] = "appuser/add"
        fields["udid"] = androidId
        fields["event_id"] = "48"
        fields["is_android"] = "1"
        // onNewToken's token is non-null, so this assertion holds on that path.
        fields["device_token"] = deviceToken!!
        mNetworkHandler.apiService.post("api/v1/appuser/add", null, fields, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Success needs both a body and code 200; any other code, including other 2xx
                // codes, is logged as a failure.
                if (response.body() != null && response.code() == 200) {
                    Logger.debug("successfully Register token", "responseCode(): " + response.code())
                } else {
                    Logger.debug("token-failure", "responseCode(): " + response.code())
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>?,
                t: Throwable
            ) {
                // Reached for network or conversion errors, not for HTTP error codes.
                Logger.debug("token-failure", "message: " + t.localizedMessage)
            }
        })
    }

    /**
     * Every extra read from data must exist or asString throws before anything is posted or shown.
     */
    private fun showChatNotification(message: String, remoteMessage: RemoteMessage) {
        val data: JsonObject =
            JsonParser().parse(remoteMessage.data["data"]) as JsonObject
        val intent = Intent(applicationContext, AuthActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing AuthActivity in the task is brought back and
        // receives these extras instead of a new copy being stacked.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("type", remoteMessage.data["type"])
        intent.putExtra("attendeeId", data["senderId"].asString)
        intent.putExtra("documentId", data["threadId"].asString)
        intent.putExtra("userAvatar", data["receiverImage"].asString)
        intent.putExtra("attendeeAvatar", data["senderImage"].asString)
        intent.putExtra("attendeeName", data["senderName"].asString)
        intent.putExtra("userName", data["receiverName"].asString)
        intent.putExtra("notificationId", data["notificationId"].asString)
        // The notification list reloads before the system notification is shown.
        EventBus.getDefault().post(ReloadNotificationList())
        mNotificationHandler.showBasicNotification(applicationContext, null, message, intent)


    }

    /**
     * The steps run in order: reload the poll list, emit the in-app alert with the poll id, reload
     * notifications, then show the notification. The intent's type comes from data, not from the
     * top-level key.
     */
    private fun showPollNotification(message: String, remoteMessage: RemoteMessage) {
        val data: JsonObject =
            JsonParser().parse(remoteMessage.data["data"]) as JsonObject
        val intent = Intent(applicationContext, AuthActivity::class.java)

        EventBus.getDefault().post(ReloadPollList())
        // A missing pollId throws here, after ReloadPollList was already posted but before any
        // alert or notification.
        val pollId: String = data["pollId"].asString
        emitNotificationEvent(message, "Instant Poll", "poll", pollId, "")
        EventBus.getDefault().post(ReloadNotificationList())
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("type", data["type"].asString)
        intent.putExtra("pollId", data["pollId"].asString)
        mNotificationHandler.showBasicNotification(applicationContext, null, message, intent)


    }

    /**
     * Mirrors the poll path: surveyId goes in the last argument of emitNotificationEvent, pollId
     * stays empty, and ReloadSurveyList is posted first.
     */
    private fun showSurveyNotification(message: String, remoteMessage: RemoteMessage) {
        val data: JsonObject =
            JsonParser().parse(remoteMessage.data["data"]) as JsonObject
        val intent = Intent(applicationContext, AuthActivity::class.java)

        EventBus.getDefault().post(ReloadSurveyList())
        val surveyId: String = data["surveyId"].asString
        emitNotificationEvent(message, "Instant Survey", "survey", "", surveyId)
        EventBus.getDefault().post(ReloadNotificationList())
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("type", data["type"].asString)
        intent.putExtra("surveyId", data["surveyId"].asString)
        mNotificationHandler.showBasicNotification(applicationContext, null, message, intent)


    }

    /**
     * Does nothing unless MainActivity is resumed. A non-empty title posts NotificationEvent, and
     * any type other than "notification" also posts CountIncreaseEvent. For example, a poll posts
     * both events, while an admin message, typed "notification", posts only the alert.
     */
    fun emitNotificationEvent(
        message: String,
        alertTitle: String,
        type: String,
        pollId: String,
        surveyId: String
    ) {
        if (MainActivity.isActivityResumed) {
            if (alertTitle.isNotEmpty()) {
                EventBus.getDefault().post(NotificationEvent(alertTitle, message, type, pollId, surveyId))
            }
            if (type != "notification") {
                EventBus.getDefault().post(CountIncreaseEvent())
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handle FCM messages here.
        // Check if message contains a data payload.
        val data: Map<String, String> = remoteMessage.data
        Logger.debug(TAG, "onMessageReceived: $data")
        Logger.debug(TAG, "onMessageReceived: $remoteMessage")
        // An empty data map ends handling here, so no handler or notification runs.
        if (data.isEmpty()) {
            Logger.debug(TAG, "Server has gone CRAZY. Don't do any thing")
            return
        }
        val app = applicationContext as IEventApp
        // Must be set before dispatch because every show method calls it.
        mNotificationHandler = app.notificationHandler
        dispatchMessage(remoteMessage)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        val app = applicationContext as IEventApp
        // Both handlers come from the application object; registerDeviceToken needs
        // mNetworkHandler to be set.
        mNetworkHandler = app.networkHandler
        mNotificationHandler = app.notificationHandler
        registerDeviceToken(token)
    }

    /**
     * Unlike the other intents, NEW_TASK with CLEAR_TASK clears the existing task and starts
     * AuthActivity fresh, with IS_NOTIFICATION as the only extra. The notification is posted
     * through applicationContext rather than the passed context.
     */
    fun showSimpleNotification(context: Context, message: String) {
        val intent = Intent(context, AuthActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("IS_NOTIFICATION", "YES")
        mNotificationHandler.showBasicNotification(applicationContext, null, message, intent)
    }

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }
}

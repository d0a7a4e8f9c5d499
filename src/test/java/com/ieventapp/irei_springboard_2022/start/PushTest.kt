/*
 * Feeds FCM messages straight into MyFirebaseMessagingService and checks what follows: the
 * EventBus events it posts, the system notification, the in-app dialog, and the fragment a
 * notification tap opens. A catch-all subscriber, registered at construction and removed after
 * each test, appends every event's class name to log. Tests clear log once startApp's events have
 * passed. tap relaunches AuthActivity with the notification's saved intent and returns the
 * MainActivity intent it starts. A test either hands that intent to a paused main screen with
 * newIntent or launches a new main screen with it.
 */
package com.ieventapp.irei_springboard_2022.start

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.fcm.MyFirebaseMessagingService
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.auth.login.LoginFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaFragment
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import com.prinonor.ievent_remastered.ui.main.notification.NotificationFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages as FCM hands them to the app's service, their notifications and where their taps lead. */
@RunWith(RobolectricTestRunner::class)
class PushTest : AppStartTest() {
    /**
     * A parameter of type Any receives every posted event type, so log records all events in the
     * order they arrive.
     */
    private val events = object {
        @Subscribe
        fun on(event: Any) { log += event.javaClass.simpleName }
    }

    /**
     * It is registered before startApp runs, so start-up events land in log too until a test
     * clears it.
     */
    init {
        EventBus.getDefault().register(events)
    }

    @After
    fun stopListening() = EventBus.getDefault().unregister(events)

    /**
     * A set-up service instance; messages reach it by calling its callbacks directly, without any
     * delivery step.
     */
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)

    /**
     * Builds the data map that FCM would deliver. A null body leaves the key out entirely, which
     * is how the request without text is produced.
     */
    private fun receive(type: String, body: String?, data: String) = service.onMessageReceived(RemoteMessage.Builder("48@fcm.googleapis.com")
        .setData(listOfNotNull("type" to type, "data" to data, body?.let { "body" to it }, "senderId" to "202").toMap()).build())

    /**
     * Tests take the last entry of this list as the newest notification.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun text() = notifications.last().extras.getString(NotificationCompat.EXTRA_TEXT)

    /** Taps the last notification: AuthActivity gets its intent and hands it to the main screen it starts. */
    private fun tap(): Intent {
        val auth = launch(AuthActivity::class.java, shadowOf(notifications.last().contentIntent).savedIntent)
        return shadowOf(auth).nextStartedActivity.also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
    }

    /**
     * notificationId and threadId are derived from the sender, so sender 202 maps to Firestore
     * document n202.
     */
    private fun chat(sender: String, name: String) = """{"type":"chat_message","senderId":"$sender","notificationId":"n$sender",
        "senderName":"$name","threadId":"t$sender","receiverImage":"maria.png","senderImage":"s.png","receiverName":"Maria Lopez"}"""

    @Test
    fun aPollNotifiesAndItsTapOpensThePoll() {
        val main = startApp()
        log.clear()
        receive("poll", "Vote now", """{"type":"poll","pollId":"1"}""")
        // A poll posts exactly these four events, in this order.
        assertEquals(listOf("ReloadPollList", "NotificationEvent", "CountIncreaseEvent", "ReloadNotificationList"), log)
        assertEquals("Vote now", text())
        // The app shows it too; a cancelled alert makes room for the next one.
        dialog().cancel()
        // Idling the main looper runs what the cancel scheduled, so the next alert can be shown.
        shadowOf(Looper.getMainLooper()).idle()
        // The tap while the main screen is in the background
        controllerOf(main).pause()
        // newIntent followed by resume delivers the tap to the existing activity. The poll's
        // questions open in fullframeLayout over PollsFragment.
        controllerOf(main).newIntent(tap()).resume()
        main.shown<QuestionsFragment>(R.id.fullframeLayout)
        assert(main.supportFragmentManager.findFragmentById(R.id.frameLayout) is PollsFragment)
        receive("survey", "Tell us", """{"type":"survey","surveyId":"1"}""")
        // The survey alert appears after the cancelled poll alert.
        assertEquals("Tell us", shadowOf(dialog()).message)
    }

    @Test
    fun aSurveyAlertOpensTheSurvey() {
        val main = startApp()
        receive("survey", "Tell us", """{"type":"survey","surveyId":"1"}""")
        confirm()
        // Accepting the survey alert opens the started survey in fullframeLayout, without any
        // notification tap.
        val survey = main.shown<SurveyStartedFragment>(R.id.fullframeLayout).requireView().findViewById<View>(R.id.loading_view)!!
        // The loading view hides once the survey content has arrived.
        later { !survey.isShown }
        assert(main.supportFragmentManager.findFragmentById(R.id.frameLayout) is SurveyFragment)
        // Its notification, tapped once the app is closed, opens the survey on a new main screen
        close(main)
        // A new main screen reads the tapped intent when it is created and shows the survey.
        launch(MainActivity::class.java, tap()).shown<SurveyStartedFragment>(R.id.fullframeLayout)
    }

    @Test
    fun chatMessagesNotifyUnlessTheirChatIsOpenAndTheirTapsOpenTheChat() {
        // The stored profile's attendeeId 201 selects the Firestore path
        // OutStandingNotifications/201/notifications read below.
        onDisk { userProfileDao().insert(UserProfile().apply { id = "m1"; email = "maria.lopez@northgate.example"; attendeeId = 201 }) }
        val notes = FirebaseFirestore.getInstance().collection("OutStandingNotifications").document("201").collection("notifications")
        // An unread record for sender 202, which opening that chat turns to read.
        notes.document("n202").set(mapOf("senderId" to "202", "readStatus" to "unread", "type" to "chat_message"))
        val main = startApp()
        log.clear()
        receive("chat_message", "Hi", chat("202", "James Chen"))
        assertEquals("James Chen sent you a message.", text())
        // A chat message posts only ReloadNotificationList, unlike a poll's four events.
        assertEquals(listOf("ReloadNotificationList"), log)
        controllerOf(main).pause()
        controllerOf(main).newIntent(tap()).resume()
        main.shown<ChatFragment>(R.id.fullframeLayout)
        // Firestore writes are asynchronous, so the status is polled until it reads read.
        later { notes.document("n202").get().result.getString("readStatus") == "read" }
        // A message in the open chat is marked read instead; another chat's still notifies.
        notes.document("n202").set(mapOf("senderId" to "202", "readStatus" to "unread", "type" to "chat_message"))
        // The count taken before the message shows that no notification is added while sender
        // 202's chat is open.
        val shown = notifications.size
        receive("chat_message", "Again", chat("202", "James Chen"))
        later { notes.document("n202").get().result.getString("readStatus") == "read" }
        assertEquals(shown, notifications.size)
        // Sender 203's chat is not open, so its message does notify.
        service.onMessageReceived(RemoteMessage.Builder("48@fcm.googleapis.com").setData(mapOf("type" to "chat_message",
            "body" to "Hello", "senderId" to "203", "data" to chat("203", "Amelia Brown"))).build())
        assertEquals("Amelia Brown sent you a message.", text())
    }

    @Test
    fun chatRequestsNotifyWithTheirTextAndOpenTheNotificationsOrTheChat() {
        onDisk { userProfileDao().insert(UserProfile().apply { id = "m1"; email = "maria.lopez@northgate.example"; attendeeId = 201 }) }
        // The first main screen is closed so that each tap in the loop launches a fresh one.
        close(startApp())
        // Only the approved request opens ChatFragment; received and rejected open
        // NotificationFragment.
        for (type in listOf("chat_request_recieved", "chat_request_rejected", "chat_request_approved")) {
            receive(type, "About $type", chat("202", "James Chen").replace("chat_message", type))
            assertEquals("About $type", text())
            val main = launch(MainActivity::class.java, tap())
            if (type == "chat_request_approved") main.shown<ChatFragment>(R.id.fullframeLayout)
            else main.shown<NotificationFragment>(R.id.fullframeLayout)
            close(main)
        }
        // Without its text a request shows nothing.
        val shown = notifications.size
        // With a null body the map has no body key, and the unchanged count shows that nothing was
        // posted.
        receive("chat_request_recieved", null, chat("202", "James Chen"))
        assertEquals(shown, notifications.size)
    }

    @Test
    fun anAdminMessageAlertsAndItsTapStartsTheAppAfresh() {
        val main = startApp()
        // Menu id 2 opens the agenda, so the welcome page is no longer showing when the admin
        // message arrives.
        main.binding.navigationView.menu.performIdentifierAction(2, 0)
        main.shown<AgendaFragment>(R.id.frameLayout)
        log.clear()
        receive("admin", null, """{"body":"Doors open at 9"}""")
        // An admin message posts only NotificationEvent.
        assertEquals(listOf("NotificationEvent"), log)
        assertEquals("Alert", shadowOf(dialog()).title)
        assertEquals("Doors open at 9", text())
        val intent = shadowOf(notifications.last().contentIntent).savedIntent
        // NEW_TASK together with CLEAR_TASK makes the tap start a fresh task, which here lands on
        // the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        launch(AuthActivity::class.java, intent).shown<LoginFragment>(R.id.container)
        // An admin intent handed to the main screen brings its first page back.
        controllerOf(main).newIntent(Intent().putExtra("type", "admin"))
        main.shown<WelcomeFragment>(R.id.frameLayout)
    }

    @Test
    fun aNewTokenIsRegisteredWithTheBackend() {
        service.onNewToken("token-1")
        // Registration is asynchronous, so the backend's device map is polled until this device's
        // udid holds the new token.
        later { backend.store.devices[udid] == "token-1" }
    }
}

/*
 * Tests the notification list opened from the bell, which reads and updates the user's
 * notifications under OutStandingNotifications/205 in Firestore. notify writes one notification at
 * a given time, and read lists the ids now marked read. Each test sets up notifications, opens the
 * list through list and checks which documents changed. list closes full-screen pages first, since
 * the bell is on the main screen.
 */
package com.ieventapp.irei_springboard_2022.attendees

import ads.schedule.ThemeManager
import android.view.View
import com.google.firebase.Timestamp
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.events.ReloadNotificationList
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import com.prinonor.ievent_remastered.ui.main.notification.NotificationFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : AttendeesScreenTest() {
    private val notifications = firestore.collection("OutStandingNotifications").document("205").collection("notifications")

    /**
     * Pairs in fields come later in the map sum and override the base, so passing readStatus read
     * stores a notification as read.
     */
    private fun notify(id: String, time: Long, content: String, vararg fields: Pair<String, String>) =
        notifications.document(id).set(mapOf("content" to content, "readStatus" to "unread", "created" to Timestamp(Date(time))) + fields)

    /**
     * Ids come in Firestore's default order, by document id, so the expected lists run n1, n2, n3.
     */
    private fun read() = notifications.get().result.documents.filter { it.getString("readStatus") == "read" }.map { it.id }

    /** The notification list, opened from the main screen's bell, once it shows [text]. */
    private fun list(text: String): NotificationFragment {
        closePages()
        main.findViewById<View>(R.id.img_notification)!!.performClick()
        return shown<NotificationFragment>(R.id.fullframeLayout).also { await { text in texts(it.view) } }
    }

    @Test
    fun theUnreadNotificationsOpenChatsAndAcceptOrDeclineRequests() {
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        // Both sides hold received and sent for 202 and 203, so either request can be accepted or
        // declined.
        for (other in listOf(202, 203)) {
            ref(205, other).set(mapOf("status" to "received", "threadId" to "t$other"))
            ref(other, 205).set(mapOf("status" to "sent", "threadId" to "t$other"))
        }
        notify("n1", 1000, "hi", "type" to "chat_message", "senderId" to "201", "threadId" to "t1", "senderName" to "Maria Lopez")
        notify("n2", 2000, "James Chen wants to chat", "type" to "chat_request_recieved", "senderId" to "202", "threadId" to "t202", "senderName" to "James Chen")
        notify("n3", 3000, "older", "type" to "chat_message", "senderId" to "201", "senderName" to "Maria Lopez", "readStatus" to "read")
        startThemed()
        var list = list("James Chen wants to chat")
        // Only unread notifications show, newest first; a chat message shows the sender's name
        // with a fixed text, not its content.
        assertEquals(listOf("James Chen wants to chat", "Maria Lopez sent you a message."), texts(list.view!!.findViewById(R.id.notifications_recycler)))
        // a message opens its chat and is read
        row(list.view, "Maria Lopez sent you a message.").performClick()
        await { "Maria Lopez" in texts(shown<ChatFragment>(R.id.fullframeLayout).view) }
        // n1 is marked read when opened; n3 was read from the start.
        assertEquals(listOf("n1", "n3"), read())
        // a request accepted: approved on both sides, read, and the chat opens
        list = list("James Chen wants to chat")
        tap(R.id.img_accept, row(list.view, "James Chen wants to chat"))
        await { "James Chen" in texts(shown<ChatFragment>(R.id.fullframeLayout).view) }
        // Accepting approves both references, marks n2 read and opens the chat.
        assertEquals(listOf("approved", "approved", listOf("n1", "n2", "n3")), listOf(data(ref(205, 202))!!["status"], data(ref(202, 205))!!["status"], read()))
        // a request that arrives while the list shows, declined
        list = list("No notifications available")
        notify("n4", 4000, "Amelia Brown wants to chat", "type" to "chat_request_recieved", "senderId" to "203", "senderName" to "Amelia Brown")
        // The event makes the open list reload, so the request written after it opened appears.
        EventBus.getDefault().post(ReloadNotificationList())
        tap(R.id.img_reject, row(list.view, "Amelia Brown wants to chat"))
        // Declining writes rejected on both references and marks n4 read.
        await { data(ref(203, 205))!!["status"] == "rejected" && "n4" in read() }
        assertEquals("rejected", data(ref(205, 203))!!["status"])
    }

    @Test
    fun aPollOrSurveyNotificationOpensIt() {
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        notify("n1", 1000, "New poll: Opening keynote", "type" to "poll", "pollId" to "1")
        notify("n2", 2000, "New survey", "type" to "survey", "surveyId" to "1")
        startMain()
        // list waits for the newest entry before the poll row is opened; each opened page covers
        // the list, and the next list call closes it first.
        row(list("New survey").view, "New poll: Opening keynote").performClick()
        shown<QuestionsFragment>(R.id.fullframeLayout)
        row(list("New survey").view, "New survey").performClick()
        shown<SurveyStartedFragment>(R.id.fullframeLayout)
    }

    @Test
    fun aPollNotificationShowsWhileNoThemeIsSet() {
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        notify("n1", 1000, "New poll: Opening keynote", "type" to "poll", "pollId" to "1")
        startMain()
        val theme = ThemeManager.theme
        ThemeManager.theme = null // as before the app interface is stored
        // try/finally restores the theme even if the list fails, since ThemeManager.theme is
        // shared by all tests in the run.
        try {
            list("New poll: Opening keynote")
        } finally {
            ThemeManager.theme = theme // as the other tests find it
        }
    }
}

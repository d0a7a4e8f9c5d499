/*
 * Tests the attendee detail's actions: calling, mailing and the chat button, whose behavior
 * follows the thread references stored under users/{id}/threadRefs in Firestore. Every test opens
 * menu item 6 and taps an attendee row for the full-screen detail. It then checks toasts, started
 * intents and the documents written. The chat tests first store each side's reference status
 * (received, sent, approved or rejected) with its threadId. They then tap the chat button and read
 * both references back through the ref and data helpers.
 */
package com.ieventapp.irei_springboard_2022.attendees

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.EditText
import app.config.AppConfig
import com.google.firebase.Timestamp
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AttendeeDetailTest : AttendeesScreenTest() {

    @Test
    fun theDetailCallsAndMailsTheAttendee() {
        open(6)
        val detail = detail("Grace Adams")
        tap(R.id.layout_phone, detail.view)
        // confirm() is needed before the permission request appears.
        confirm()
        await { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Robolectric records the request but never answers it, so the grant is passed to
        // onRequestPermissionsResult with the recorded request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        await { shadowOf(main).peekNextStartedActivity() != null }
        val call = started()
        // The call is placed directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL to "tel:+1 312 555 0105", call.action to call.dataString)
        tap(R.id.layout_email, detail.view)
        // The mail comes wrapped in a chooser whose EXTRA_INTENT holds the mail intent, with the
        // address in EXTRA_EMAIL.
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("grace.adams@lakeside.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun aSignedOutChatSignsInWithLinkedInAndSendsTheInvitation() {
        // The other attendee's user document exists with isSetup true before the chat is started.
        firestore.collection("users").document("201").set(mapOf("isSetup" to true))
        open(6)
        tap(R.id.btn_chat, detail("Maria Lopez").view)
        await { main.supportFragmentManager.findFragmentByTag("login_dialog")?.view != null }
        tap(R.id.btn_login, main.supportFragmentManager.findFragmentByTag("login_dialog")!!.view)
        await { shadowOf(main).peekNextStartedActivityForResult() != null }
        // Reading the started activity also removes it from the queue; its intent is what the
        // result answers.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(LinkedInActivity::class.java.name, started.intent.component!!.className)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra(AppConfig.linkedInAccessTokenKey, linkedIn.signIn("grace.adams@lakeside.example", "Grace", "Adams")))
        // toast() resets the toast record after reading, so the second call waits for a toast
        // shown after that.
        assertEquals("Login Successfully!", toast())
        assertEquals("Invitation sent to Attendee!", toast())
        // The sign-in stored the matching attendee id, 205, with verified status.
        assertEquals("verified_user" to 205, user().attendeeStatus to user().attendeeId)
        // The invitation wrote received on the other attendee's reference to this user.
        assertEquals("received", data(ref(201, 205))!!["status"])
    }

    @Test
    fun theChatButtonFollowsTheInvitationState() {
        // Attendee 201 has no reference, 202 has sent a request, 203 is approved and 204 rejected;
        // thread t3 holds two messages created at 1 s and 2 s.
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        for (id in 201..204) firestore.collection("users").document("$id").set(mapOf("isSetup" to true))
        ref(205, 202).set(mapOf("status" to "received", "threadId" to "t2"))
        ref(202, 205).set(mapOf("status" to "sent", "threadId" to "t2"))
        ref(205, 203).set(mapOf("status" to "approved", "threadId" to "t3"))
        ref(205, 204).set(mapOf("status" to "rejected", "threadId" to "t4"))
        val thread = firestore.collection("threads").document("t3").collection("thread")
        thread.document("m1").set(mapOf("content" to "first", "created" to Timestamp(Date(1000)), "senderId" to "203"))
        thread.document("m2").set(mapOf("content" to "second", "created" to Timestamp(Date(2000)), "senderId" to "205"))
        // none yet: an invitation, once
        open(6)
        val detail = detail("Maria Lopez")
        tap(R.id.btn_chat, detail.view)
        assertEquals("Invitation sent to Attendee!", toast())
        // An invitation writes sent on the user's own reference and received on the other's, and
        // both share one new threadId.
        assertEquals(listOf("sent", "received"), listOf(data(ref(205, 201))!!["status"], data(ref(201, 205))!!["status"]))
        assertEquals(data(ref(205, 201))!!["threadId"], data(ref(201, 205))!!["threadId"])
        tap(R.id.btn_chat, detail.view)
        // A second tap finds sent already stored.
        assertEquals("Invitation is already sent to Attendee!", toast())
        // received: accepting approves both sides and opens the chat
        closePages()
        tap(R.id.btn_chat, detail("James Chen").view)
        // confirm() accepts the received request.
        confirm()
        await { "James Chen" in texts(shown<ChatFragment>(R.id.fullframeLayout).view) }
        assertEquals(listOf("approved", "approved"), listOf(data(ref(205, 202))!!["status"], data(ref(202, 205))!!["status"]))
        // approved: the chat with its messages, newest first, and a sent one
        closePages()
        tap(R.id.btn_chat, detail("Amelia Brown").view)
        val chat = shown<ChatFragment>(R.id.fullframeLayout)
        // Messages come newest first: the one created at 2000 ms before the one at 1000 ms.
        await { chat.adapter.items.map { it?.content } == listOf("second", "first") }
        chat.view!!.findViewById<EditText>(R.id.message_edit_text)!!.setText("third")
        tap(R.id.send_button, chat.view)
        await { chat.adapter.items.map { it?.content } == listOf("third", "second", "first") }
        // The sent message is stored in the same thread with the user as sender and the other
        // attendee as receiver.
        assertEquals("205" to "203", thread.get().result.documents.first { it.getString("content") == "third" }.let { it.getString("senderId") to it.getString("receiverId") })
        // rejected: invited again on the same thread
        closePages()
        tap(R.id.btn_chat, detail("Omar Haddad").view)
        assertEquals("Invitation sent to Attendee!", toast())
        // After a rejection the new invitation keeps the existing threadId t4.
        assertEquals(listOf("sent", "t4", "received"), listOf(data(ref(205, 204))!!["status"], data(ref(205, 204))!!["threadId"], data(ref(204, 205))!!["status"]))
    }

    @Test
    fun aChatOpenedAgainLeavesTheEarlierOneUnfed() {
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        firestore.collection("users").document("203").set(mapOf("isSetup" to true))
        ref(205, 203).set(mapOf("status" to "approved", "threadId" to "t3"))
        open(6)
        tap(R.id.btn_chat, detail("Amelia Brown").view)
        val first = shown<ChatFragment>(R.id.fullframeLayout)
        closePages()
        tap(R.id.btn_chat, detail("Amelia Brown").view)
        val chat = shown<ChatFragment>(R.id.fullframeLayout)
        // A message added after the second opening reaches only the new chat's list; the replaced
        // first fragment keeps none.
        firestore.collection("threads").document("t3").collection("thread").add(mapOf("content" to "hi", "created" to Timestamp(Date(1000))))
        await { chat.adapter.items.map { it?.content } == listOf("hi") }
        assertEquals(0, first.adapter.items.size)
    }
}

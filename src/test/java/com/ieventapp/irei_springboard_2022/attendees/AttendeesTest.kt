/*
 * Tests the attendee list and the account checks behind it: local search, company mode, failed and
 * unreadable loads, and the verification flow for users who are pending or not found among the
 * attendees. Most tests sign a user in on disk, open menu item 6 and read names straight from the
 * AttendeesAdapter. Answers are varied by serving edited copies of the attendees data, so one text
 * replacement switches the list mode, the activation day or the verified flag. The verification
 * tests wait with later and settle, then read the stored user profile.
 */
package com.ieventapp.irei_springboard_2022.attendees

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.auth.login.LoginFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesAdapter
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.attendees.detail.AttendeesDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AttendeesTest : AttendeesScreenTest() {
    /**
     * The served attendees data as text, so tests can serve edited copies of it.
     */
    private val attendees = data("attendees")

    /**
     * Gives null while the list has no AttendeesAdapter, so awaiting names never throws early.
     */
    private fun names(list: AttendeesFragment) =
        (list.view!!.findViewById<RecyclerView>(R.id.attendees_recycler_view)!!.adapter as? AttendeesAdapter)?.items?.map { it.name }

    @Test
    fun theListShowsTheOtherAttendeesAndSearchesThemLocally() {
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        open(6)
        val list = shown<AttendeesFragment>()
        // The signed-in attendee 205 is left out; the list holds the other four.
        await { names(list) == listOf("Amelia Brown", "James Chen", "Omar Haddad", "Maria Lopez") }
        val search = list.view!!.findViewById<EditText>(R.id.search_edit_text)!!
        search.performClick()
        // Matching ignores case, so LOP finds the one name containing lop.
        search.setText("LOP")
        await { names(list) == listOf("Maria Lopez") }
        // reed matches an attendee whose name does not contain it, so the search reads more than
        // the name.
        search.setText("reed")
        await { names(list) == listOf("Omar Haddad") }
        tap(R.id.close_search_button, list.view)
        await { names(list)?.size == 4 }
    }

    @Test
    fun theCompanyListShowsCompaniesExceptOnItsActivationDay() {
        // Replacing Full Contact with companies switches the list to companies, where rows hide
        // their company line and a tap opens no detail.
        serve("attendees", attendees.replace("Full Contact", "companies"))
        open(6)
        val row = row(shown<AttendeesFragment>().view, "Lakeside Hotels")
        assertEquals(View.GONE, row.findViewById<View>(R.id.company)!!.visibility)
        row.performClick()
        later(100)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fullframeLayout))
        // With the data's date replaced by today's, the same tap opens the detail.
        serve("attendees", attendees.replace("Full Contact", "companies").replace("2022-10-01", SimpleDateFormat("yyyy-MM-dd").format(Date())))
        // Leaving for menu item 9 and coming back makes the list load the new answer.
        openMenu(9)
        await { main.supportFragmentManager.findFragmentById(R.id.frameLayout) !is AttendeesFragment }
        openMenu(6)
        row(shown<AttendeesFragment>().view, "Grace Adams").performClick()
        shown<AttendeesDetailFragment>(R.id.fullframeLayout)
    }

    @Test
    fun aFailedLoadOffersARetry() {
        startMain()
        settle()
        // Stopping the backend once the main screen has settled makes the attendee load fail.
        backend.stop()
        openMenu(6)
        val list = shown<AttendeesFragment>()
        val error = list.view!!.findViewById<View>(R.id.error_layout)!!
        toast()
        assertEquals(View.VISIBLE, error.visibility)
        tap(R.id.retry_button, list.view)
        // The retry hides the error at once, before the new request fails and shows it again.
        assertEquals(View.GONE, error.visibility)
        toast()
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun theSignedInUserDroppedDuringASearchLeavesTheOthersListed() {
        signIn("grace.adams@lakeside.example", 205, "verified_user")
        open(6)
        val list = shown<AttendeesFragment>()
        list.view!!.findViewById<EditText>(R.id.search_edit_text)!!.apply { performClick(); setText("LOP") }
        // the chat's check of the signed-in user drops them from the list
        tap(R.id.btn_chat, detail("Maria Lopez").view)
        toast()
        closePages()
        tap(R.id.close_search_button, list.view)
        later(100)
        // Closing the search brings back all four, none lost by the chat's check.
        assertEquals(listOf("Amelia Brown", "James Chen", "Omar Haddad", "Maria Lopez"), names(list))
    }

    @Test
    fun anErrorAnswerOrUnreadableCachedSettingsShowTheErrorNotAnEmptyOrWaitingList() {
        // An unreadable answer shows the error layout, not an empty list.
        serve("attendees", "{")
        open(6)
        val list = shown<AttendeesFragment>()
        val error = list.view!!.findViewById<View>(R.id.error_layout)!!
        toast()
        assertEquals(View.VISIBLE, error.visibility)
        // attendees cached without their settings: offline, then with the backend gone
        onDisk { attendeeDao().insertAll(listOf(Attendee(attendeeId = 201, name = "Maria Lopez"))) }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        // With no active network the retry uses the cache, whose entries lack settings, and still
        // shows the error.
        connectivity.setActiveNetworkInfo(null)
        tap(R.id.retry_button, list.view)
        toast()
        assertEquals(View.VISIBLE, error.visibility)
        connectivity.setActiveNetworkInfo(network)
        // Back online but with the backend stopped, the retry fails again.
        backend.stop()
        tap(R.id.retry_button, list.view)
        toast()
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun leavingTheAttendeeScreensStopsTheVerificationPoll() {
        signIn("james.chen@meridian.example", 202, "verification_pending")
        open(6)
        detail("Maria Lopez")
        // The half second on the detail lets verification checks begin before the screens are
        // left.
        later(500)
        closePages()
        openMenu(9)
        await { main.supportFragmentManager.findFragmentById(R.id.frameLayout) !is AttendeesFragment }
        settle()
        serve("attendees", attendees.replace("\"verified\": \"no\"", "\"verified\": \"yes\""))
        // checks answered and stored, were any made
        repeat(4) { later(500); settle(); Thread.sleep(50) }
        // The user stays pending after the verified answer, because checks stopped when the
        // screens were left.
        assertEquals("verification_pending", user().attendeeStatus)
    }

    @Test
    fun thePollMarksThePendingUserVerifiedAndStops() {
        signIn("james.chen@meridian.example", 202, "verification_pending")
        open(6)
        row(shown<AttendeesFragment>().view, "Maria Lopez")
        // Three waits of 500 ms let checks run while the answer still says not verified.
        repeat(3) { later(500) }
        await { user().attendeeStatus == "verification_pending" }
        // the attendee opens the mailed link
        serve("attendees", attendees.replace("\"verified\": \"no\"", "\"verified\": \"yes\""))
        // Once the verified answer is served, the next check stores verified_user.
        later(100) { user().attendeeStatus == "verified_user" }
        // checked no more: a later answer changes nothing
        serve("attendees", attendees)
        repeat(4) { later(500) }
        await { user().attendeeStatus == "verified_user" }
    }

    @Test
    fun aUserNotFoundPicksTheirEntryFromAChatAndGetsTheVerificationLink() {
        // Signed in with no attendee id or status, so the user matches no attendee.
        signIn("jim@mail.example")
        open(6)
        val list = shown<AttendeesFragment>()
        row(list.view, "Grace Adams").performClick()
        tap(R.id.btn_chat, shown<AttendeesDetailFragment>(R.id.fullframeLayout).view)
        confirm()
        // Confirming replaces the main frame's list with a new one, from which the user picks
        // their own entry.
        await { main.supportFragmentManager.findFragmentById(R.id.frameLayout) !== list }
        row(shown<AttendeesFragment>().view, "James Chen").performClick()
        assertEquals("Please check your email for verification link", toast())
        // Exactly one mail goes to the picked entry's address.
        assertEquals("james.chen@meridian.example", backend.store.mails.single()["to"].asString)
        // the chat goes on with the attendee picked at first
        await { (main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) as? AttendeesDetailFragment)?.view?.let { "Chat with Grace Adams" in texts(it) } == true }
        await { user().attendeeStatus == "verification_pending" && user().attendeeId == 202 }
        // Opening the mailed link verifies the entry, which the app then stores.
        URL(backend.store.mails.single()["link"].asString).readText()
        later(100) { user().attendeeStatus == "verified_user" }
    }

    @Test
    fun aUserNotFoundAtSignInPicksTheirEntryAndGetsTheVerificationLink() {
        // A fresh AuthActivity, with no main screen behind it.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        later(100) { (auth.supportFragmentManager.findFragmentById(R.id.container) as? LoginFragment)?.view != null }
        (auth.supportFragmentManager.findFragmentById(R.id.container) as LoginFragment).binding.imgBtnSplashLinkedin.performClick()
        shadowOf(auth).receiveResult(shadowOf(auth).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra(AppConfig.linkedInAccessTokenKey, linkedIn.signIn("jim@mail.example", "Jim", "Chen")))
        confirm()
        later(100) { (auth.supportFragmentManager.findFragmentById(R.id.container) as? AttendeesFragment)?.view != null }
        val list = auth.supportFragmentManager.findFragmentById(R.id.container) as AttendeesFragment
        // Drains the started activities so the next check sees only the one the pick starts.
        while (shadowOf(auth).nextStartedActivity != null) continue
        row(list.view, "James Chen").performClick()
        await { shadowOf(auth).peekNextStartedActivity() != null }
        // Picking the entry leads into MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(auth).nextStartedActivity.component!!.className)
        assertEquals("james.chen@meridian.example", backend.store.mails.single()["to"].asString)
        // the list's own toolbar signs out
        tap(R.id.back_button, list.view!!.findViewById(R.id.toolbar_layout))
        assertEquals(AuthActivity::class.java.name, shadowOf(auth).nextStartedActivity.component!!.className)
        // The default none would come back if the key were removed; the token is kept as an empty
        // string.
        assertEquals("", ads.schedule.PrefsStore.getInstance(app).getString(AppConfig.accessTokenKey, "none"))
    }
}

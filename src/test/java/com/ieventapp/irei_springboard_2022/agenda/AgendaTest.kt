/*
 * Drives the agenda screens in Robolectric: the session list with its day and track filters, empty
 * and failed loads, a session's detail with speakers, documents and questions, sharing, and
 * bookmarks in My Agenda. The private helpers chain. openAgenda starts the themed main screen,
 * opens menu item 2 and waits for sessions. openSession taps a session row in a given view and
 * waits for the full-screen detail. Answers set with serve apply to the next load, which is why
 * the retry test serves the data before tapping retry.
 */
package com.ieventapp.irei_springboard_2022.agenda

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail.AgendaViewSpeakerFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question.AskQuestionFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.pdf.PDFViewerFragment
import com.prinonor.ievent_remastered.ui.main.bookmark.BookmarksFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The agenda, a session's detail and its jobs, and My Agenda, from the main screen on the stand-ins.
 * A session by id from its speaker: SpeakersSponsorsTest; its location on the map: VenueScreensTest.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaTest : ScreenTest() {
    /** Picks item [position] of the spinner [id], as a tap in its drop-down does. */
    private fun pick(id: Int, position: Int) = main.findViewById<Spinner>(id)!!.let {
        // Calls the listener directly with the spinner's selected view and uses the position as
        // the row id too, so the fragment's selection handler runs at once.
        it.onItemSelectedListener!!.onItemSelected(it, it.selectedView, position, position.toLong())
    }

    /** The main screen with the theme the splash leaves, and the agenda page. */
    private fun openAgenda(loaded: Boolean = true): AgendaFragment {
        startThemed()
        // "{" is an unfinished JSON object, so serving it before the menu opens makes the first
        // agenda load fail.
        if (!loaded) serve("agenda", "{")
        openMenu(2)
        // With loaded false the condition is already true, so the method returns without waiting
        // for any session.
        return shown<AgendaFragment>().also { f -> await { !loaded || "Keynotes" in texts(f.view) } }
    }

    /**
     * The default for from is evaluated only when no view is passed, so a call with a view, as
     * from My Agenda, never opens the agenda page.
     */
    private fun openSession(name: String, from: View? = openAgenda().view): AgendaDetailFragment {
        tap(R.id.layout_session, from, name)
        // The detail opens in the full-screen frame; waiting for the title makes sure it is bound
        // before callers read its texts.
        return shown<AgendaDetailFragment>(R.id.fullframeLayout).also { d -> await { name in texts(d.view) } }
    }

    @Test
    fun theAgendaShowsItsSessionsInSectionsByDayAndTrack() {
        val f = openAgenda()
        // The first ten texts come in page order: two filter or header texts, then for each track
        // its header, the time range, the title and the speaker names joined by commas into one
        // text.
        assertEquals(listOf("All Sessions", "Wed, Oct 12, 2022", "Keynotes", "9:00 AM - 10:00 AM",
            "Opening keynote: the market in 2023", "Daniel Okafor", "Workshops", "11:00 AM - 12:30 PM",
            "Underwriting logistics assets", "Helen Park, Marcus Reed"), texts(f.view).take(10))
        // Day position 2 holds the later sessions, so the closing panel shows and the workshops
        // header is gone.
        pick(R.id.date_spinner, 2)
        await { "Closing panel: what we learned" in texts(f.view) }
        assert("Workshops" !in texts(f.view))
        pick(R.id.date_spinner, 1)
        // Back on day position 1, track position 2 narrows the list to the workshops, so the
        // keynotes header must disappear.
        pick(R.id.agenda_spinner, 2)
        await { texts(f.view).containsAll(listOf("Workshops", "Joint ventures that work")) }
        assert("Keynotes" !in texts(f.view))
        // a track with no session on the day shows the empty view alone
        pick(R.id.date_spinner, 2)
        await { f.requireView().findViewById<View>(R.id.no_data_view)!!.isShown }
        assert("Joint ventures that work" !in texts(f.view))
    }

    @Test
    fun anEventWithoutDaysShowsTheEmptyAgenda() {
        // Valid JSON with empty types and sessions arrays, unlike the unreadable "{" that makes a
        // load fail.
        serve("agenda", """{"types": [], "sessions": []}""")
        startThemed()
        openMenu(2)
        val f = shown<AgendaFragment>()
        await { f.requireView().findViewById<View>(R.id.no_data_view)!!.isShown }
        // The progress bar is gone, so the empty view is not shown over a load still running.
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.progress_bar)!!.visibility)
    }

    @Test
    fun aFailedLoadOffersARetryThatLoadsTheAgenda() {
        val f = openAgenda(loaded = false)
        await { f.requireView().findViewById<View>(R.id.retry_button)!!.isShown }
        serve("agenda", data("agenda"))
        tap(R.id.retry_button)
        await { "Keynotes" in texts(f.view) }
        // each day once in the date filter
        assertEquals(3, main.findViewById<Spinner>(R.id.date_spinner)!!.adapter.count)
    }

    @Test
    fun aSessionShowsItsDetailsSpeakersAndDocumentsAndTakesQuestions() {
        // drop(1) skips the first text on the page; the eight after it reach only the first
        // speaker, so the second speaker is reached by tapping their row.
        val d = openSession("Underwriting logistics assets")
        assertEquals(listOf("Underwriting logistics assets", "Wednesday, Oct 12, 2022, 11:00 AM - 12:30 PM", "Location",
            "Lakeview Room", "Description", "A hands-on case study with a warehouse portfolio.", "Speakers",
            "Helen Park, Chief Investment Officer, Northgate Capital"), texts(d.view).drop(1).take(8))
        tap(R.id.layout_speaker, text = "Marcus Reed")
        val speaker = shown<AgendaViewSpeakerFragment>(R.id.fullframeLayout)
        later { texts(speaker.view).containsAll(listOf("Marcus Reed", "Managing Partner", "Reed & Vale")) }
        // Back pops the speaker page and leaves the session detail in the full-screen frame, so d
        // stays valid.
        main.onBackPressed()
        // Only views with the id R.id.item count as document rows; index 1 opens the second
        // document.
        views(d.requireView().findViewById(R.id.pdf_recycler)).filter { it.id == R.id.item }[1].performClick()
        val pdf = shown<PDFViewerFragment>(R.id.fullframeLayout)
        // Only the end of the address loaded into the WebView is checked.
        assert(shadowOf(pdf.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith("/client/data/48/underwriting-sheet.pdf"))
        main.onBackPressed()
        tap(R.id.ask_question_button)
        val ask = shown<AskQuestionFragment>(R.id.fullframeLayout)
        // An empty question is refused with a toast before anything is written.
        tap(R.id.send_button)
        assertEquals("please enter your message", ShadowToast.getTextOfLatestToast())
        ask.requireView().findViewById<EditText>(R.id.question)!!.setText("Which markets first?")
        tap(R.id.send_button)
        // Questions are stored in AskQuestion with the session's id as a string, here 102.
        val questions = FirebaseFirestore.getInstance().collection("AskQuestion").whereEqualTo("session_id", "102")
        // The write is asynchronous, so the query is repeated until exactly one document exists.
        await { questions.get().result.documents.size == 1 }
        assertEquals("Which markets first?", questions.get().result.documents[0].getString("message"))
        // After a successful send the question page closes and the detail is back on top.
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == d }
    }

    @Test
    fun theCalendarTwitterAndFacebookGetTheSession() {
        openSession("Opening keynote: the market in 2023")
        tap(R.id.add_to_calendar_button)
        started().let {
            assertEquals(Intent.ACTION_INSERT, it.action)
            assertEquals("Opening keynote: the market in 2023", it.getStringExtra(CalendarContract.Events.TITLE))
            // The keynote runs from 9:00 to 10:00 AM, so end minus begin is 60 × 60 × 1000 =
            // 3,600,000 ms.
            assertEquals(3600_000L, it.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - it.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        }
        tap(R.id.twitter_share_button)
        // The Twitter share opens a URI whose text parameter holds the title, a blank line and the
        // event's link.
        assertEquals("Opening keynote: the market in 2023\n\nhttps://springboard2022.example/", started().data!!.getQueryParameter("text"))
        // Facebook's share dialog: without the Facebook app it falls back to its web feed dialog
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        FacebookSdk.setExecutor { } // none of the SDK's own calls to Facebook leave
        Robolectric.setupContentProvider(FacebookInitProvider::class.java) // as the platform does at the app's start
        tap(R.id.facebook_share_button)
        started().let {
            // Without the Facebook app the SDK starts its own FacebookActivity, whose method
            // arguments carry the dialog's action and parameters.
            assertEquals(FacebookActivity::class.java.name, it.component!!.className)
            val args = it.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")!!
            assertEquals("feed", args.getString("action"))
            assertEquals("https://springboard2022.example/", args.getBundle("params")!!.getString("link"))
        }
    }

    @Test
    fun linkedInSignsInFirstThenSharesTheSession() {
        openSession("Opening keynote: the market in 2023")
        tap(R.id.linked_in_share_button)
        // Signed out, the LinkedIn share first shows the login dialog under the tag login_dialog.
        await { main.supportFragmentManager.findFragmentByTag("login_dialog")?.view?.isShown == true }
        tap(R.id.btn_login, main.supportFragmentManager.findFragmentByTag("login_dialog")!!.view)
        val signIn = started()
        assertEquals(LinkedInActivity::class.java.name, signIn.component!!.className)
        val token = linkedIn.signIn("ann@example.com", "Ann", "Lee")
        // The result carries the token and an expiry under the keys from AppConfig.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, Intent()
            .putExtra(AppConfig.linkedInAccessTokenKey, token).putExtra(AppConfig.linkedInExpiresInKey, 5184000))
        // The share asked for before sign-in goes out once the token arrives, with no second tap.
        later { linkedIn.shares.size == 1 }
        // signed in, the share goes straight through
        tap(R.id.linked_in_share_button)
        await { linkedIn.shares.size == 2 }
        // The recorded share includes both the session title and the event link.
        assert("Opening keynote: the market in 2023" in linkedIn.shares[1].toString())
        assert("https://springboard2022.example/" in linkedIn.shares[1].toString())
    }

    @Test
    fun aBookmarkedSessionIsInMyAgendaUntilItIsUnbookmarked() {
        openSession("Underwriting logistics assets")
        tap(R.id.bookmark_icon)
        // The bookmark count is read from the local database, not from the screen.
        await { onDisk { agendaBookmarkDao().getAll().size } == 1 }
        main.onBackPressed()
        openMenu(8)
        val bookmarks = shown<BookmarksFragment>()
        await { "Underwriting logistics assets" in texts(bookmarks.view) }
        // Passing the bookmarks view opens the detail from that list without reopening the agenda.
        openSession("Underwriting logistics assets", bookmarks.view)
        tap(R.id.bookmark_icon)
        await { onDisk { agendaBookmarkDao().getAll().isEmpty() } }
        tap(R.id.back_button)
        // The list refreshes when the detail closes, so the removed bookmark leaves it empty.
        await { "No bookmarks available" in texts(bookmarks.view) }
        assert("Underwriting logistics assets" !in texts(bookmarks.view))
    }

    @Test
    fun aRecycledMyAgendaRowWithoutSpeakerOrIconShowsNoOldPicture() {
        // bookmarked sessions with a speaker's picture, more than the screen holds, then one with neither speaker nor icon
        val sessions = (1..19).map { AgendaSessionsItem(listOf(SpeakersItem("Speaker $it", thumbImage = "s$it.png")), "Session $it", sessionId = it) } +
            AgendaSessionsItem(name = "Coffee break", icon = "", sessionId = 20)
        // Each of the 20 sessions gets a bookmark keyed by its id as a string; the 20th has
        // neither a speaker nor an icon.
        onDisk { sessions.forEach { agendaDao().insertSession(it); agendaBookmarkDao().insert(AgendaBookmark(agendaId = it.sessionId.toString())) } }
        startThemed()
        openMenu(8)
        val list = shown<BookmarksFragment>().requireView().findViewById<RecyclerView>(R.id.agenda_recycler_view)!!
        fun picture(position: Int) = list.row(position).findViewById<ImageView>(R.id.img_speaker)!!.drawable
        // Waits until all 20 rows are in the adapter and the first row's picture is a bitmap.
        later { list.adapter!!.itemCount == 20 && picture(0) is BitmapDrawable }
        later(1000) // the other pictures too
        // Ten scrolls of 300 pixels move the list 3,000 pixels down, enough to bind the last row
        // to a view holder that showed a speaker picture before.
        repeat(10) { list.scrollBy(0, 300); later() }
        // The coffee break row must not keep the bitmap its view holder showed earlier.
        assert(picture(19) !is BitmapDrawable)
    }
}

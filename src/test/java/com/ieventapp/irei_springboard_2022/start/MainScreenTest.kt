/*
 * Checks the main screen reached by skipping sign-in: the menu built from the event, the page each
 * menu id opens, back handling, the unread badge fed from Firestore, and the ads with their
 * tracking. page reads whatever fills frameLayout, where menu pages go. Overlays such as
 * notifications and web pages go into fullframeLayout above it. pick fires a menu item by id
 * without opening the drawer. Each test starts with startApp and waits with later for asynchronous
 * loading before asserting.
 */
package com.ieventapp.irei_springboard_2022.start

import ads.schedule.AdScheduler
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import com.google.firebase.firestore.FirebaseFirestore
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.events.CloseSpinnerEvent
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaFragment
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.bookmark.BookmarksFragment
import com.prinonor.ievent_remastered.ui.main.contact.ContactFragment
import com.prinonor.ievent_remastered.ui.main.dialog.GeneralDialog
import com.prinonor.ievent_remastered.ui.main.hotelInfo.HotelInfoFragment
import com.prinonor.ievent_remastered.ui.main.invite.InviteFragment
import com.prinonor.ievent_remastered.ui.main.map.MapFragment
import com.prinonor.ievent_remastered.ui.main.notification.NotificationFragment
import com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory.SpeakersAdvisoryFragment
import com.prinonor.ievent_remastered.ui.main.sponsors.SponsorsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppStartTest() {

    /**
     * Overlays in fullframeLayout leave this value unchanged, which lets the tests check that the
     * page under an overlay stayed the same.
     */
    private fun MainActivity.page() = supportFragmentManager.findFragmentById(R.id.frameLayout)

    private fun MainActivity.pick(id: Int) = binding.navigationView.menu.performIdentifierAction(id, 0)

    @Test
    fun theMenuComesFromTheEventAndEachItemOpensItsPage() {
        val main = startApp()
        val menu = main.binding.navigationView.menu
        // The titles are compared in menu order, so a change in the event's menu order or text
        // fails here.
        assertEquals(listOf("Welcome", "Agenda", "Speakers", "Sponsors", "Attendees", "Venue Map", "Hotel", "Polls", "Surveys",
            "My Agenda", "Contact Us", "Invite", "Login"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        main.shown<WelcomeFragment>(R.id.frameLayout)
        // Menu ids do not follow the menu order. Each pair gives the page class that the id must
        // put in frameLayout.
        val pages = listOf(2 to AgendaFragment::class, 1 to SpeakersAdvisoryFragment::class, 3 to SponsorsFragment::class,
            6 to AttendeesFragment::class, 5 to MapFragment::class, 4 to HotelInfoFragment::class, 11 to PollsFragment::class,
            12 to SurveyFragment::class, 8 to BookmarksFragment::class, 10 to ContactFragment::class, 13 to InviteFragment::class)
        for ((id, page) in pages) {
            main.pick(id)
            later { page.isInstance(main.page()) }
            // After each pick, the toolbar title must equal the picked item's title.
            assertEquals(menu.findItem(id).title, main.binding.txtToolbarTitle.text)
        }
        // Id 0 does not swap pages: it starts AuthActivity and finishes the main screen.
        main.pick(0)
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assert(main.isFinishing)
    }

    @Test
    fun backReturnsToTheFirstPageOverlaysFirstAndTheBadgeCountsUnread() {
        val main = startApp()
        main.pick(2)
        main.shown<AgendaFragment>(R.id.frameLayout)
        // Back from a page other than the welcome page returns to WelcomeFragment instead of
        // closing.
        main.onBackPressed()
        main.shown<WelcomeFragment>(R.id.frameLayout)
        main.binding.imgNotification.performClick()
        main.shown<NotificationFragment>(R.id.fullframeLayout)
        // The first back closes the notifications overlay only; the page under it is still
        // WelcomeFragment.
        main.onBackPressed()
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        assert(main.page() is WelcomeFragment)
        // A count of 3 written to this device's document makes the badge show 3.
        FirebaseFirestore.getInstance().collection("NotificationCount").document(udid).set(mapOf("count" to 3))
        later { main.binding.txtNotificationCount.text == "3" }
        // With no overlay and the welcome page showing, back finishes the activity.
        main.onBackPressed()
        assert(main.isFinishing)
    }

    @Test
    fun theEventsAdsShowAndTheirTapsAreTracked() {
        // Counts CloseSpinnerEvent posts, and exactly one is expected during the start.
        val closed = object {
            var spinners = 0
            @Subscribe fun on(event: CloseSpinnerEvent) { spinners++ }
        }
        EventBus.getDefault().register(closed)
        val main = startApp()
        // The test waits for both the banner bitmap and the page-over dialog before tapping
        // either.
        later { main.binding.imgBannerAd.drawable is BitmapDrawable && main.supportFragmentManager.findFragmentByTag("page_over_dialog") != null }
        EventBus.getDefault().unregister(closed)
        assertEquals(1, closed.spinners)
        val ad = main.supportFragmentManager.findFragmentByTag("page_over_dialog") as GeneralDialog
        later { ad.binding.t.visibility == View.GONE && ad.binding.r.drawable is BitmapDrawable }
        ad.binding.r.performClick()
        val page = main.shown<WebViewFragment>(R.id.fullframeLayout)
        assertEquals("https://northgate.example/", shadowOf(page.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Tapping the ad dismisses the dialog as it opens the ad's web page.
        assert(!ad.isAdded)
        main.onBackPressed()
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        main.binding.imgBannerAd.performClick()
        main.shown<WebViewFragment>(R.id.fullframeLayout)
        // A banner tap opens the web page too and hides the banner layout.
        assertEquals(View.GONE, main.binding.bannerLayout.visibility)
        // The splash's impression and, for the page-over ad and the banner, an impression and a click each
        later { backend.store.tracking.count { it.has("ad_id") } == 5 }
        // Sorting both lists makes the check independent of the order in which tracking calls
        // arrive. Ad 261 has two impressions and a click, so it is both the splash and the
        // page-over ad, and 262 is the banner: 3 + 2 = 5 records.
        assertEquals(listOf("impression 261", "impression 261", "click 261", "impression 262", "click 262").sorted(),
            backend.store.tracking.filter { it.has("ad_id") }.map { it["type"].asString + " " + it["ad_id"].asString }.sorted())
    }

    @Test
    fun adsInNoRankedCategoryAreNotLookedForOverAndOver() {
        // Putting 9 before every categoryId value in the served ads changes each ad's category, so
        // none keeps the category it was served with.
        serve("ads", data("ads").replace("\"categoryId\": \"", "\"categoryId\": \"9"))
        startApp()
        // The settings are loaded once at start. Clearing them afterwards shows whether anything
        // loads them again.
        later { AdScheduler.globalSettings != null && AdScheduler.overpageSettings != null }
        AdScheduler.globalSettings = null
        AdScheduler.overpageSettings = null
        var ticks = 0
        // The condition first holds on its 41st evaluation, so the main looper keeps running
        // across that many checks.
        later { ++ticks > 40 }
        // Both settings still null means no further lookup happened during those checks.
        assertEquals(null, AdScheduler.globalSettings ?: AdScheduler.overpageSettings)
    }
}

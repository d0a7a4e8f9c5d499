/*
 * Drives the speakers and sponsors pages of the main screen under Robolectric. Each test sets what
 * the backend serves, opens a page from the menu after a themed start, and waits before asserting,
 * because lists and details load asynchronously. Rows are read through their texts, and details
 * open in the full-frame container. While a detail is there the start drawer is locked closed, and
 * it is unlocked once the container is empty again. The private helpers here only find views, read
 * the drawer lock and collect the two pager pages.
 */
package com.ieventapp.irei_springboard_2022.speakers

import ads.schedule.ThemeManager
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment
import com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList.SpeakersFragment
import com.prinonor.ievent_remastered.ui.main.speakers.detail.SpeakerDetailFragment
import com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory.SpeakersAdvisoryFragment
import com.prinonor.ievent_remastered.ui.main.sponsors.SponsorsFragment
import com.prinonor.ievent_remastered.ui.main.sponsors.detail.SponsorsDetailFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import images.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Speakers and sponsors from the main screen on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class SpeakersSponsorsTest : ScreenTest() {
    /**
     * The double bang on both ends makes a null receiver or a missing view fail the test at once,
     * instead of failing later on a null.
     */
    private fun View?.at(id: Int): View = this!!.findViewById(id)!!
    /**
     * Tests expect LOCK_MODE_LOCKED_CLOSED while fullframeLayout holds a detail and
     * LOCK_MODE_UNLOCKED once it has been emptied.
     */
    private fun drawerLock() = main.findViewById<DrawerLayout>(R.id.drawer_layout)!!.getDrawerLockMode(GravityCompat.START)

    /** The main screen with the theme the splash leaves, then the menu item [id]. */
    private fun open(id: Int) {
        startThemed()
        openMenu(id)
    }

    /** The two tabs' speaker lists (speakers, advisory board), once the pager has made both. */
    private fun pages(): List<SpeakersFragment> {
        val tabs = shown<SpeakersAdvisoryFragment>()
        // The pager creates its pages lazily, so waiting for exactly two child fragments makes
        // sure both tabs exist before the casts below.
        await { tabs.childFragmentManager.fragments.size == 2 }
        // Sorting by tag gives a fixed order that the tests destructure as speakers first and
        // advisory board second, so they do not depend on the fragment manager's own order.
        return tabs.childFragmentManager.fragments.map { it as SpeakersFragment }.sortedBy { it.tag }
    }

    @Test
    fun speakersTabsDetailAndSession() {
        open(1)
        val (speakers, advisors) = pages()
        // The two adapters fill independently, and both must hold data before their names are
        // compared.
        await { speakers.adapter.itemCount > 0 && advisors.adapter.itemCount > 0 }
        // The names are compared as an ordered list, so any change in sorting or in the served
        // data fails here.
        assertEquals(listOf("Daniel Okafor", "Helen Park", "Marcus Reed", "Sofia Lindqvist"), speakers.adapter.items.map { it!!.name })
        assertEquals(listOf("Robert Mills", "Aiko Tanaka"), advisors.adapter.items.map { it!!.name })
        val list = speakers.view.at(R.id.recycler_view) as RecyclerView
        // Gives the RecyclerView time to lay out and bind its rows before row(0) and row(1) are
        // read.
        later(600)
        // the company shows on the top item only
        assertEquals(listOf("Daniel Okafor", "Head of Research", "Meridian Real Estate"), texts(list.row(0)))
        assertEquals(listOf("Helen Park", "Chief Investment Officer"), texts(list.row(1)))
        // the top item's large image, the others' small ones, from the event's media
        later { listOf("daniel-okafor.png", "helen-park-s.png").all { ImageLoader.getCache()["http://media.example/client/data/48/$it"] != null } }

        // the advisory board's tab; an advisor without sessions
        val tabs = shown<SpeakersAdvisoryFragment>().view
        // The pager's currentItem shows which tab the arrow buttons selected: 0 is speakers and 1
        // is the advisory board.
        val pager = tabs.at(R.id.view_pager) as ViewPager
        tap(R.id.button_right, tabs)
        assertEquals(1, pager.currentItem)
        // Tapping the first advisor's image opens the speaker detail in fullframeLayout, above the
        // tabs.
        tap(R.id.img_speaker, (advisors.view.at(R.id.recycler_view) as RecyclerView).row(0))
        var detail = shown<SpeakerDetailFragment>(R.id.fullframeLayout)
        later(600)
        assertTrue(texts(detail.view).containsAll(listOf("Robert Mills", "No sessions for this speaker")))
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock())
        tap(R.id.back_button, detail.view)
        // The detail is removed asynchronously after back, so the test waits for the empty
        // container before checking that the drawer is unlocked.
        await { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock())

        // a speaker's detail with their sessions; one of them opens in the session detail
        tap(R.id.button_left, tabs)
        assertEquals(0, pager.currentItem)
        // list is still the speakers page's RecyclerView found earlier, so row 0 is the top
        // speaker again.
        tap(R.id.img_speaker, list.row(0))
        detail = shown(R.id.fullframeLayout)
        later(600)
        // The date line is matched character for character, including the two spaces after the
        // year.
        assertTrue(texts(detail.view).containsAll(listOf("Daniel Okafor", "Head of Research", "Meridian Real Estate",
            "Opening keynote: the market in 2023", "Wednesday, Oct 12, 2022,  9:00 AM - 10:00 AM", "at Grand Ballroom")))
        // The first row of the detail's session list replaces the speaker detail in
        // fullframeLayout with that session's agenda detail.
        tap(R.id.session_item, (detail.view.at(R.id.rv_sessions) as RecyclerView).row(0))
        val session = shown<AgendaDetailFragment>(R.id.fullframeLayout)
        // its bookmark, tapped before the session has loaded, does nothing
        tap(R.id.bookmark_icon, session.view)
        later(600) { "Opening keynote: the market in 2023" in texts(session.view) }
        // Reading the bookmark table after the session has appeared shows that the early tap
        // stored nothing, not even later.
        assertEquals(0, onDisk { agendaBookmarkDao().getAll().size })
    }

    @Test
    fun sponsorsByCategoryDetailAndWebsite() {
        // more categories than the screen holds, the last without sponsors
        serve("sponsors", data("sponsors").trimEnd().removeSuffix("]") +
            (1..6).joinToString("") { """, {"name": "Partner $it", "sponsors": [{"name": "P$it"}]}""" } + """, {"name": "Media", "sponsors": []}]""")
        open(3)
        val sponsors = shown<SponsorsFragment>()
        val categories = sponsors.view.at(R.id.rv_sponsor_categories) as RecyclerView
        later(600)
        // A row with one sponsor reads category, sponsor, category. The Gold row's two sponsors
        // each add a sponsor and the category title again.
        assertEquals(listOf("Platinum", "Northgate Capital", "Platinum"), texts(categories.row(0)))
        assertEquals(listOf("Gold", "Meridian Real Estate", "Gold", "Reed & Vale", "Gold"), texts(categories.row(1)))
        // its row, recycled from another category's, shows no sponsors
        repeat(10) { categories.scrollBy(0, 300); later() }
        // Ten scrolls of 300 pixels bring the last row into view. Because its holder is reused, a
        // sponsor left over from an earlier binding would show here next to the title.
        assertEquals(listOf("Media"), texts(categories.row(9)))

        (categories.row(0).at(R.id.rv_sponsors) as RecyclerView).row(0).performClick()
        // The first sponsor of the first category opens its detail over the list.
        val detail = shown<SponsorsDetailFragment>(R.id.fullframeLayout)
        later(600)
        // The expected order is heading, about line, description, then both websites.
        assertEquals(listOf("Sponsors", "About Northgate Capital", "Northgate Capital invests in logistics and residential real estate.",
            "https://northgate.example/", "https://northgate.example/careers"), texts(detail.view))
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock())
        (detail.view.at(R.id.recycler_websites) as RecyclerView).row(1).performClick()
        val web = shown<WebViewFragment>(R.id.fullframeLayout)
        // Row 1 of the websites list is the careers link. The web view's last loaded URL shows
        // that the tap passed exactly that URL on.
        assertEquals("https://northgate.example/careers", shadowOf(web.view.at(R.id.web_view) as WebView).lastLoadedUrl)

        // back to the list; a sponsor without description or websites
        main.onBackPressed(); main.onBackPressed()
        await { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        later(600)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock())
        (categories.row(2).at(R.id.rv_sponsors) as RecyclerView).row(0).performClick()
        val bare = shown<SponsorsDetailFragment>(R.id.fullframeLayout)
        later(600)
        // The third category's first sponsor has no description or websites, so only the heading
        // remains.
        assertEquals(listOf("Sponsors"), texts(bare.view))

        // a detail whose screen is turned before it is set up
        main.onBackPressed()
        await { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        (categories.row(1).at(R.id.rv_sponsors) as RecyclerView).row(0).performClick()
        shown<SponsorsDetailFragment>(R.id.fullframeLayout)
        // The activity is torn down and rebuilt right after the detail was added, before it has
        // set itself up.
        main.recreate()
        later(600)
        // recreate() leaves a new fragment instance, so the detail is looked up again rather than
        // reused.
        assertTrue("About Meridian Real Estate" in texts(shown<SponsorsDetailFragment>(R.id.fullframeLayout).view))
    }

    @Test
    fun listsErrorRetryAndEmpty() {
        // Bodies that are not JSON make each list fail to parse and show its error layout.
        serve("speakers", "not json")
        serve("sponsors", "not json")
        open(1)
        val (speakers, _) = pages()
        val error = speakers.view.at(R.id.layout_error)
        await { error.isShown }
        // Only the presence of some toast text is checked, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // After retry, an empty array must give the empty message and hide the error layout.
        serve("speakers", "[]")
        tap(R.id.retry_button, error)
        await { "No speakers available" in texts(speakers.view) }
        assertFalse(error.isShown)

        // The sponsors body is still the unparsable one served at the start, so this page also
        // opens on its error.
        openMenu(3)
        val sponsors = shown<SponsorsFragment>()
        // The sponsors page's error container is error_layout, while the speakers page uses
        // layout_error.
        val sponsorsError = sponsors.view.at(R.id.error_layout)
        await { sponsorsError.isShown }
        serve("sponsors", "[]")
        tap(R.id.retry_button, sponsorsError)
        await { "No sponsor available" in texts(sponsors.view) }
        assertFalse(sponsorsError.isShown)

        // the advisory board's tab before the theme has loaded
        openMenu(1)
        val tabs = shown<SpeakersAdvisoryFragment>()
        val theme = ThemeManager.theme
        // ThemeManager.theme is static, so the saved value is restored after the tap. With it
        // null, the right button must still move the pager to tab 1.
        ThemeManager.theme = null
        tap(R.id.button_right, tabs.view)
        assertEquals(1, (tabs.view.at(R.id.view_pager) as ViewPager).currentItem)
        ThemeManager.theme = theme
    }
}

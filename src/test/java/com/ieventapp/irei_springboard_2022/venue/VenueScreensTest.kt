/*
 * Checks the venue and contact screens opened from the main menu: the map with its pins and
 * location filter, the hotel page, contact groups, the invite screen and the welcome page, plus
 * their failure paths. PhoneBook is registered as the contacts provider for the invite test. It
 * answers a query for contact ids and, for any other uri, a query for one contact's e-mails. Each
 * test opens its screen with open or openMenu, waits for data with await or later, and taps views
 * found by id or by text. Call and mail taps are then judged by the intent Robolectric recorded as
 * started.
 */
package com.ieventapp.irei_springboard_2022.venue

import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.READ_CONTACTS
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment
import com.prinonor.ievent_remastered.ui.main.contact.ContactFragment
import com.prinonor.ievent_remastered.ui.main.hotelInfo.HotelInfoFragment
import com.prinonor.ievent_remastered.ui.main.invite.InviteFragment
import com.prinonor.ievent_remastered.ui.main.map.MapFragment
import com.prinonor.ievent_remastered.ui.main.map.SampleCallout
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The phone's contacts as the contacts provider gives them: ids, then each contact's e-mails. */
class PhoneBook : ContentProvider() {
    override fun onCreate() = true
    /**
     * Any uri other than the contacts list is treated as an e-mail lookup whose first selection
     * argument is the contact id.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
        if (uri == ContactsContract.Contacts.CONTENT_URI) MatrixCursor(arrayOf(ContactsContract.Contacts._ID)).apply {
            // Each id is added once, so contact 1's two e-mail rows give a single id, and contact
            // 4, which has no e-mail, is listed as well.
            rows.map { it[0] }.distinct().forEach { addRow(arrayOf(it)) }
        } else MatrixCursor(arrayOf(Email.DISPLAY_NAME, Email.DATA, Email.PHOTO_THUMBNAIL_URI)).apply {
            // The e-mail cursor holds name, address and no photo, and rows without an address are
            // dropped: contact 1 yields two rows and contact 4 none.
            rows.filter { it[0] == args!![0] && it[2] != null }.forEach { addRow(arrayOf(it[1], it[2], null)) }
        }
    override fun getType(uri: Uri) = null
    /**
     * Writes are ignored, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Each row is a contact id, a display name, and an e-mail or null; the first two rows
         * share id 1.
         */
        val rows = listOf(arrayOf("1", "Ann Lee", "ann@example.com"), arrayOf("1", "Ann Lee", "ann.lee@work.example"),
            arrayOf("2", "Joanne Park", "jo@example.com"), arrayOf("3", "Bob Stone", "bob@example.com"), arrayOf("4", "No Mail", null))
    }
}

@RunWith(RobolectricTestRunner::class)
class VenueScreensTest : ScreenTest() {

    /** Opens drawer item [id] once MainActivity holds the theme the splash stored, and waits for a [T]. */
    private inline fun <reified T : Fragment> open(id: Int): T {
        startThemed()
        openMenu(id)
        return shown()
    }

    /** The callouts on the map, none while the map's data is still loading (it makes the tile view). */
    private fun callouts(f: MapFragment) = views(runCatching { f.tileView }.getOrNull()).filterIsInstance<SampleCallout>().map { it.text.toString() }

    @Test
    fun mapShowsThePinsTheDropdownAndTheSelectedPinsCallout() {
        val f = open<MapFragment>(5)
        // The spinner gets its adapter once the map data has loaded, which marks the point from
        // which pins exist.
        await { f.view!!.findViewById<Spinner>(R.id.location_spinner)!!.adapter != null }
        // Pins are the tile view's descendants tagged with a PinsItem, and five are expected.
        assertEquals(5, views(f.tileView).count { it.tag is PinsItem })
        await { views(f.tileView).any { it is ImageView && it.tag == null && it.drawable is BitmapDrawable } } // the map image
        val spinner = f.view!!.findViewById<Spinner>(R.id.location_spinner)!!
        assertEquals(listOf("All locations", "Exhibit Hall", "Grand Ballroom", "Lakeview Room", "Registration Desk", "Terrace"),
            (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        spinner.setSelection(3)
        // Choosing position 3 filters the map to one location and shows its callout.
        await { callouts(f) == listOf("Lakeview Room") }
        // Tapping a pin switches the callout to that pin's name.
        views(f.tileView).first { (it.tag as? PinsItem)?.name == "Terrace" }.performClick()
        await { callouts(f) == listOf("Terrace") }
        spinner.setSelection(0)
        // Going back to All locations clears every callout and brings all five pins back.
        await { callouts(f).isEmpty() && views(f.tileView).count { it.tag is PinsItem } == 5 }
    }

    @Test
    fun theMapOpenedFromASessionShowsItsPin() {
        val agenda = open<AgendaFragment>(2)
        // The session list loads in the background, and the session title is the tap target.
        await { "Opening keynote: the market in 2023" in texts(agenda.view) }
        tap(agenda.view, "Opening keynote: the market in 2023")
        val detail = shown<AgendaDetailFragment>(R.id.fullframeLayout)
        await { "Grand Ballroom" in texts(detail.view) }
        tap(detail.view, "Grand Ballroom")
        val map = shown<MapFragment>(R.id.fullframeLayout)
        await { callouts(map) == listOf("Grand Ballroom") }
        // Tapping the session's room opens a map showing that one pin, with the location dropdown
        // hidden.
        assertEquals(View.GONE, map.view!!.findViewById<View>(R.id.spinner_layout)!!.visibility)
    }

    @Test
    fun hotelShowsItsDetailsOpensMapAndWebsiteAndCallsAndMails() {
        val f = open<HotelInfoFragment>(4)
        await { "Lakeside Grand Hotel" in texts(f.view) }
        assertTrue(texts(f.view).containsAll(listOf("Room block", "Check-in", "Parking", "+1 312 555 0199", "reservations@lakeside.example")))
        tap(R.id.address_layout, f.view)
        var web = shown<WebViewFragment>(R.id.fullframeLayout)
        // The address row opens a maps page at the hotel's coordinates inside the app's web view.
        assertEquals("https://maps.google.com/maps?q=41.8893,-87.6201", shadowOf(web.view!!.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
        main.onBackPressed()
        later(1000)
        tap(R.id.website_layout, f.view)
        web = shown(R.id.fullframeLayout)
        assertEquals("https://lakeside.example/springboard", shadowOf(web.view!!.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
        main.onBackPressed()
        shadowOf(app).grantPermissions(CALL_PHONE)
        // With CALL_PHONE granted, tapping the phone row and confirming starts an intent with a
        // tel: uri of the shown number.
        tap(R.id.phone_layout, f.view)
        confirm()
        assertEquals(Uri.parse("tel:+1 312 555 0199"), started().data)
        tap(R.id.email_layout, f.view)
        // The mail tap starts a wrapping intent whose EXTRA_INTENT holds the mail intent with the
        // recipient.
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("reservations@lakeside.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun contactGroupsShowInNumericOrderAndCallAndMail() {
        val f = open<ContactFragment>(10)
        val list = f.view!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        await { list.childCount > 0 }
        // each group's heading, scrolled to as a finger does
        assertEquals(listOf("Organizers", "Registration", "Sponsorship", "Speakers Desk", "Hotel", "Travel", "App Support",
            "Exhibitors", "Catering", "Press", "Emergency"), (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            await { list.findViewHolderForAdapterPosition(i) != null }
            texts(list.findViewHolderForAdapterPosition(i)!!.itemView).first()
        })
        list.scrollToPosition(0)
        // Back at the top, both contacts of the first group are bound.
        await { "Tom Baker" in texts(list) && "Nina Patel" in texts(list) }
        shadowOf(app).grantPermissions(CALL_PHONE)
        tap(R.id.call_button, row(f.view, "Tom Baker"))
        confirm()
        assertEquals(Uri.parse("tel:+1 312 555 0202"), started().data)
        tap(R.id.email_button, row(f.view, "Nina Patel"))
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("nina.patel@irei.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // A contact without a phone number has its phone row hidden.
        assertEquals(View.GONE, row(f.view, "Nina Patel").findViewById<View>(R.id.phone_row)!!.visibility)
    }

    @Test
    fun inviteReadsThePhonesContactsSearchesSelectsAndSendsTheInvitation() {
        // Registers PhoneBook under the contacts authority, so the invite screen's queries reach
        // it.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val f = open<InviteFragment>(13)
        val ask = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(READ_CONTACTS), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(READ_CONTACTS)
        // The screen asks for READ_CONTACTS when it opens; the test grants it and delivers the
        // granted result to the activity itself.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        await { texts(f.view).containsAll(listOf("Ann Lee", "ann@example.com", "Joanne Park", "Bob Stone")) }
        // Contacts without an e-mail are left out, and only the first e-mail row of a contact is
        // shown.
        assertTrue("No Mail" !in texts(f.view) && "ann.lee@work.example" !in texts(f.view))
        val search = f.view!!.findViewById<EditText>(R.id.search_edit_text)!!
        search.setText("ann")
        // "ann" keeps the two contacts it matches and drops the third; "anne" then narrows the
        // list to the one name that contains it.
        await { "Bob Stone" !in texts(f.view) && "Joanne Park" in texts(f.view) }
        search.setText("anne")
        await { "Ann Lee" !in texts(f.view) }
        search.setText("ann") // a letter taken back widens the search again
        await { "Ann Lee" in texts(f.view) }
        tap(f.view, "Joanne Park")
        // A contact picked before the search is cleared stays picked, which the count below shows.
        search.setText("")
        await { "Bob Stone" in texts(f.view) }
        search.setText("zzz") // nothing matches: the whole list stays
        await { texts(f.view).containsAll(listOf("Ann Lee", "Joanne Park", "Bob Stone")) }
        tap(f.view, "Bob Stone")
        // The two contacts picked under different searches add up to two selected.
        await { "2 connection(s) selected" in texts(f.view) }
        tap(R.id.send_button, f.view)
        await { ShadowToast.getTextOfLatestToast() == "Invitation sent" }
        // The backend receives the e-mail address of each picked contact, and the selection bar
        // hides after the send.
        assertEquals(setOf("jo@example.com", "bob@example.com"), backend.store.invited)
        assertEquals(View.GONE, f.view!!.findViewById<View>(R.id.selection_bar)!!.visibility)
    }

    @Test
    fun welcomeShowsTitleTextAndBanner() {
        val f = open<WelcomeFragment>(9)
        await { "Welcome to IREI Springboard 2022" in texts(f.view) }
        assertTrue(texts(f.view).any { it.startsWith("Welcome to Chicago!") })
        // The banner counts as loaded once the image view holds a bitmap.
        await { (f.view!!.findViewById<ImageView>(R.id.img_event)!!.drawable) is BitmapDrawable }
    }

    @Test
    fun aRefusedContactsPermissionShowsPermissionDenied() {
        val f = open<InviteFragment>(13)
        val ask = shadowOf(main).lastRequestedPermission
        // Delivering a denied result without granting anything makes the screen show its denied
        // message.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        await { "Permission denied" in texts(f.view) }
    }

    @Test
    fun hotelRowsWithoutAValidValueShowNotAvailableAndTakeNoTap() {
        // A blank phone and an address cut down to its local part are served, so both rows show
        // Not Available and cannot be clicked.
        serve("hotel", data("hotel").replace("+1 312 555 0199", " ").replace("reservations@lakeside.example", "reservations"))
        val f = open<HotelInfoFragment>(4)
        await { "Lakeside Grand Hotel" in texts(f.view) }
        assertEquals(listOf("Not Available", "Not Available"), texts(f.view).filter { it == "Not Available" })
        assertTrue(listOf(R.id.phone_layout, R.id.email_layout).none { f.view!!.findViewById<View>(it)!!.isClickable })
    }

    @Test
    fun hotelRowsTappedBeforeTheHotelHasLoadedOpenNothing() {
        // Invalid JSON leaves the hotel unloaded with its retry button up; taps on its rows must
        // raise no dialog and open no page.
        serve("hotel", "{")
        val f = open<HotelInfoFragment>(4)
        await { f.view!!.findViewById<View>(R.id.retry_button)!!.isShown }
        tap(R.id.phone_layout, f.view)
        tap(R.id.address_layout, f.view)
        later(100)
        // Pairs both lookups so one assertion checks that there is no dialog and no full-screen
        // fragment.
        assertEquals(null to null, ShadowAlertDialog.getLatestAlertDialog() to main.supportFragmentManager.findFragmentById(R.id.fullframeLayout))
    }

    @Test
    fun aFailedLoadOffersRetryWhichLoadsThePageAgain() {
        // Each entry is a menu id, the data name to serve, and a text that appears once the page
        // has loaded.
        val pages = listOf(Triple(9, "welcome", "Welcome to IREI Springboard 2022"), Triple(4, "hotel", "Lakeside Grand Hotel"),
            Triple(5, "map", "All locations"), Triple(10, "contacts", "Organizers"))
        // All four pages are broken before the start, so each one first shows its retry button.
        pages.forEach { serve(it.second, "{") }
        startThemed()
        var last: Fragment? = null
        for ((id, name, text) in pages) {
            openMenu(id)
            // Compares by identity with the previous round's fragment, so the wait cannot pass on
            // the page still showing from the last round.
            await { main.supportFragmentManager.findFragmentById(R.id.frameLayout).let { it !== last && it?.view?.findViewById<View>(R.id.retry_button)?.isShown == true } }
            val f = main.supportFragmentManager.findFragmentById(R.id.frameLayout)!!
            // The real data is served before the tap, so retry loads the page within the same
            // fragment.
            serve(name, data(name))
            tap(R.id.retry_button, f.view)
            await { text in texts(f.view) }
            last = f
        }
    }
}

/*
 * Checks each local data source and repository against the Room database built by DatabaseTest,
 * one test per source. Every callback appends a short string to the shared log, and each test
 * compares the whole log in one assertion at the end, so both the values and the order in which
 * callbacks arrive are checked. Calls queue work on the disk executor, and settle() runs that work
 * and the main-looper callbacks before any result is read. Several tests make a write and a read
 * with no settle() between them, so their expected logs depend on the queued work running in the
 * order the calls were made.
 */
package com.ieventapp.irei_springboard_2022.data

import ads.data.AdsLocalDataSource
import app.agenda.AgendaDataSource
import app.agenda.AgendaLocalDataSource
import app.map.LocationDataSource
import app.map.MapLocalDataSource
import app.speakers.SpeakersDataSource
import app.speakers.SpeakersLocalDataSource
import attendee.AttendeeDataSource
import attendee.AttendeesLocalDataSource
import bookmark.BookmarkRepository
import com.prinonor.ievent_remastered.models.AdsResponse
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.Attendees
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.models.LocationItem
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.models.SponsorCategoryItem
import com.prinonor.ievent_remastered.models.SponsorsResponse
import com.prinonor.ievent_remastered.models.Welcome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sponsorlocal.SponsorsLocalRepository
import welcome.WelcomeLocalDataSource

@RunWith(RobolectricTestRunner::class)
class LocalDataSourcesTest : DatabaseTest() {

    /**
     * Builds a session whose title and id both come from id and whose speaker, PDF list and map
     * pin are fixed, so comparing a loaded session with session(sessionId) checks that those
     * nested lists survive storage.
     */
    private fun session(id: Int) = AgendaSessionsItem(listOf(SpeakersItem(name = "Ada")), "Session $id", sessionId = id,
            pdfUrl = listOf("a.pdf"), map = listOf(PinsItem("1", "Hall", 0.5, 0.25)))

    private val agendaCallback = object : AgendaDataSource.AgendaListCallback {
        override fun onEmpty() { log += "empty" }
        override fun onSuccess(agendaList: List<Agenda>) { log += agendaList.map { "${it.name}:${it.sessions}" } }
        override fun onError(errorMessage: String) { log += errorMessage }
    }
    private val sessionCallback = object : AgendaDataSource.SessionCallback {
        override fun onEmpty() { log += "no session" }
        // Logs "session true" only when the loaded session equals a freshly built session with the
        // same id, so a field lost in storage shows as "session false".
        override fun onSuccess(agenda: AgendaSessionsItem) { log += "session ${agenda == session(agenda.sessionId)}" }
        override fun onError(errorMessage: String) { log += errorMessage }
    }

    @Test
    fun agendaIsReplacedAndReadBack() {
        val source = AgendaLocalDataSource(db, executors)
        // Read before anything is saved; the expected log starts with "empty", so an empty table
        // goes to onEmpty, not to onSuccess with an empty list.
        source.getAgendaList(false, agendaCallback)
        settle()
        source.saveAgendaList(listOf(Agenda(listOf(session(1)), 3, "Talks")))
        // The second save is expected to replace the first list whole: only Workshops, holding
        // session 2, is read back.
        source.saveAgendaList(listOf(Agenda(listOf(session(2)), 3, "Workshops")))
        source.getAgendaList(false, agendaCallback)
        settle()
        assertEquals(listOf("empty", "Workshops:${listOf(session(2))}"), log)
    }

    @Test
    fun sessionsAreSavedFoundForBookmarksAndPrunedToTheAgenda() {
        val source = AgendaLocalDataSource(db, executors)
        // Sessions 1, 2 and 3 are stored; deleteSessionsExcept takes the ids to keep as strings,
        // so session 2 is dropped.
        listOf(1, 2, 3).forEach { source.saveSession(session(it)) }
        source.deleteSessionsExcept(listOf("1", "3"))
        // Both lookups and the bookmark query run in one batch before settle(); the log expects
        // session 3 to match, session 2 to be missing, and the bookmarks for 1 and 2 to yield only
        // session 1, since 2 was pruned.
        source.getSession(false, "3", sessionCallback)
        source.getSession(false, "2", sessionCallback)
        source.getSessionsForBookmarks(false, listOf(AgendaBookmark("1"), AgendaBookmark("2")),
                object : AgendaDataSource.SessionsCallback {
                    override fun onEmpty() { log += "no bookmarks" }
                    override fun onSuccess(agendaList: List<AgendaSessionsItem>) { log += agendaList.map { "${it.sessionId}" } }
                })
        settle()
        assertEquals(listOf("session true", "no session", "1"), log)
    }

    @Test
    fun eventDatesComeFromTheStoredEventAndAreEmptyWithoutOne() {
        val source = AgendaLocalDataSource(db, executors)
        val callback = object : AgendaDataSource.DateListCallback {
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(eventDateList: List<String>) { log += eventDateList }
        }
        // With no AppInterfaceResponse stored yet, getEventDates reports onEmpty.
        source.getEventDates(callback)
        settle()
        // The event row is written directly through its DAO on the disk thread, so the next
        // getEventDates reads its dates, which += logs as two separate entries in stored order.
        onDisk { appInterfaceResponseDao().insert(AppInterfaceResponse(dates = listOf("2022-05-10", "2022-05-11"), eventId = "48")) }
        source.getEventDates(callback)
        settle()
        assertEquals(listOf("empty", "2022-05-10", "2022-05-11"), log)
    }

    @Test
    fun speakersOfOneGroupComeSortedByOrderAndBothGroupsAreReplaced() {
        val source = SpeakersLocalDataSource(db, executors)
        val callback = object : SpeakersDataSource.SpeakersCallback {
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(speakersList: List<Speakers>) { log += speakersList.map { it.speakerId } }
            override fun onError(message: String) { log += message }
        }
        val complete = object : SpeakersDataSource.CompletionCallback { override fun onComplete() { log += "saved" } }
        // Each replaceSpeakers call logs "saved" through its CompletionCallback, and both entries
        // are expected before any load output.
        source.replaceSpeakers(listOf(Speakers(speakerId = "old", advisor = "0")), "0", complete)
        // Loading group "1" afterwards expects c, a, b: only speakers whose advisor is "1", so "s"
        // with advisor "0" is left out though it came in the same list. The speaker without
        // orderId comes first, and a ("9") before b ("10") shows the order is compared as numbers;
        // as text "10" would sort before "9".
        source.replaceSpeakers(listOf(Speakers(speakerId = "b", advisor = "1", orderId = "10"),
                Speakers(speakerId = "a", advisor = "1", orderId = "9"), Speakers(speakerId = "c", advisor = "1"),
                Speakers(speakerId = "s", advisor = "0", orderId = "1")), "1", complete)
        settle()
        source.loadSpeakers(false, "1", callback)
        settle()
        // Deleted and loaded in the same batch; the expected "empty" means no speaker with advisor
        // "0" remains.
        source.deleteAdvisorSpeakers("0")
        source.loadSpeakers(false, "0", callback)
        settle()
        assertEquals(listOf("saved", "saved", "c", "a", "b", "empty"), log)
    }

    @Test
    fun attendeesAndTheirSettingsAreCachedAndCleared() {
        val source = AttendeesLocalDataSource(db, executors)
        val attendees = object : AttendeeDataSource.LoadAttendeesCallback {
            override fun onLoaded(attendeeList: MutableList<Attendee>) { log += attendeeList.map { it.email!! } }
            override fun onEmpty() { log += "no attendees" }
        }
        val attendee = object : AttendeeDataSource.GetAttendeeCallback {
            override fun onAttendeeLoaded(attendee: Attendee) { log += attendee.name!! }
            override fun onError(message: String) { log += message }
        }
        val settings = object : AttendeeDataSource.GetSettingsCallback {
            override fun onSettingsLoaded(globalSettings: AtttendeeGlobalSettings) { log += globalSettings.attendees!!.currentActiveList!! }
            override fun onError(message: String) { log += "no settings" }
        }
        // Two saves with different attendees; the log expects only the second one's email, so a
        // save replaces the whole cached list.
        source.saveAttendees(mutableListOf(Attendee(attendeeId = 5, name = "Old", email = "old@x")))
        source.saveAttendees(mutableListOf(Attendee(attendeeId = 7, name = "Ada", email = "ada@x", imageName = "a.png")))
        source.saveGlobalSettings(AtttendeeGlobalSettings(attendees = Attendees("2022-05-10 09:00:00", "companies")))
        source.getAttendees(false, attendees)
        source.getAttendee("7", attendee)
        source.getGlobalSettings(settings)
        settle()
        // After clearCache all three reads fail: the list goes to onEmpty, the single lookup to
        // onError with the message "Attendee Not Found", and the settings to onError, which this
        // callback logs as "no settings" whatever the message.
        source.clearCache()
        source.getAttendees(false, attendees)
        source.getAttendee("7", attendee)
        source.getGlobalSettings(settings)
        settle()
        assertEquals(listOf("ada@x", "Ada", "companies", "no attendees", "Attendee Not Found", "no settings"), log)
    }

    @Test
    fun mapKeepsTheLastSavedLocation() {
        val source = MapLocalDataSource(db, executors)
        val callback = object : LocationDataSource.LocationCallback {
            override fun onEmpty() { log += "empty" }
            override fun onLocation(location: LocationItem) { log += "${location.image} ${location.pins}" }
            override fun onError(message: String) { log += message }
        }
        val pins = listOf(PinsItem("1", "Hall", 0.5, 0.25))
        source.saveLocation(LocationItem("old.png", null, "1"))
        // Saved after a location without pins; this one is expected back, logged as its image
        // followed by the pins list's toString.
        source.saveLocation(LocationItem("map.png", pins, "2"))
        source.loadLocation(false, callback)
        settle()
        // clear() empties the store, so the next load goes to onEmpty.
        source.clear()
        source.loadLocation(false, callback)
        settle()
        assertEquals(listOf("map.png $pins", "empty"), log)
    }

    @Test
    fun bookmarksAreAddedCheckedListedAndRemoved() {
        val repo = BookmarkRepository(db, executors)
        val check = object : BookmarkRepository.BookmarkCheckCallback {
            override fun onNotBookmarked() { log += "not bookmarked" }
            override fun onBookmarked() { log += "bookmarked" }
        }
        val change = object : BookmarkRepository.BookmarkChangeCallback {
            override fun onSuccess() { log += "done" }
            override fun onError() { log += "error" }
        }
        val list = object : BookmarkRepository.BookmarksCallback {
            override fun onEmpty() { log += "none" }
            override fun onSucess(agendasFound: MutableList<AgendaBookmark>) { log += agendasFound.map { it.agendaId } }
        }
        // The same id is added twice: the first add reports onSuccess and the second onError, so a
        // duplicate bookmark is refused rather than stored twice.
        repo.addBookmark(AgendaBookmark("12"), change)
        repo.addBookmark(AgendaBookmark("12"), change)
        repo.isBookmarked("12", check)
        repo.getBookmarks(list)
        settle()
        // After removal the check goes to onNotBookmarked and the list to onEmpty, not to onSucess
        // with an empty list.
        repo.removeBookmark(AgendaBookmark("12"), change)
        repo.isBookmarked("12", check)
        repo.getBookmarks(list)
        settle()
        assertEquals(listOf("done", "error", "bookmarked", "12", "done", "not bookmarked", "none"), log)
    }

    @Test
    fun sponsorsAreStoredAndReadBack() {
        val repo = SponsorsLocalRepository(db, executors)
        val load = object : SponsorsLocalRepository.SponsorsLoadCallback {
            override fun onResult(sponsorsResponse: SponsorsResponse?) { log += "${sponsorsResponse?.sponsorCategory}" }
        }
        val categories = listOf(SponsorCategoryItem("Gold", emptyList()))
        // Before any insert the load is expected to call onResult with null, which the template
        // logs as "null".
        repo.loadSponsors(load)
        settle()
        repo.insert(SponsorsResponse("48", categories), object : SponsorsLocalRepository.SponsorsInsertCallback {
            override fun onSuccess() { log += "saved" }
        })
        // After insert the loaded sponsorCategory is compared with categories through toString.
        repo.loadSponsors(load)
        settle()
        assertEquals(listOf("null", "saved", "$categories"), log)
    }

    @Test
    fun welcomePageKeepsTheLastOneSaved() {
        val source = WelcomeLocalDataSource(db, executors)
        val callback = object : WelcomeLocalDataSource.WelcomeCallback {
            override fun onLoaded(welcome: Welcome) { log += welcome.title!! }
            override fun onEmpty() { log += "empty" }
        }
        // Loaded before either save but in the same batch, and expected to report empty.
        source.loadWelcome(callback)
        source.saveWelcome(Welcome(welcomeId = "2", title = "Old"))
        // The ids go down from "2" to "1", so the expected "Welcome" is the later save, not the
        // one with the larger id.
        source.saveWelcome(Welcome(welcomeId = "1", title = "Welcome"))
        source.loadWelcome(callback)
        settle()
        assertEquals(listOf("empty", "Welcome"), log)
    }

    @Test
    fun adsAreHandedOutByType() {
        val source = AdsLocalDataSource(db, executors)
        val callback = object : AdsLocalDataSource.ItemsCallback {
            override fun onItems(data: List<DataItem?>) { log += "${data.map { it?.id }}" }
        }
        // With no ads stored the banner load still calls onItems, with an empty list, logged as
        // "[]".
        source.loadBannerItems(callback)
        // Items 1 and 3 are banners and 2 is an overpage; the loads are expected to give [1, 3]
        // and [2] in saved order, the frequency on item 3 not filtering it out.
        source.saveAds(AdsResponse(listOf(DataItem("1", type = "banner"), DataItem("2", type = "overpage"),
                DataItem("3", type = "banner", frequency = "2")), "48"))
        source.loadBannerItems(callback)
        source.loadOverpageItems(callback)
        settle()
        assertEquals(listOf("[]", "[1, 3]", "[2]"), log)
    }
}

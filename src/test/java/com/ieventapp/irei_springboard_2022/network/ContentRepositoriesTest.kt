/*
 * Checks that the agenda, speaker, map, attendee and sponsor repositories turn backend answers
 * into the right callback. Each repository is built from a local data source over app.appDatabase
 * and a remote one over app.networkHandler, and every callback writes one entry to log. Tests
 * change one path's answer with serve, or answer from a separate server with otherServer, and then
 * compare logged() with what the callbacks of the latest calls should have written. Order inside a
 * test matters: a first successful load fills the table that a later broken answer falls back to,
 * as the speaker and sponsor checks show.
 */
package com.ieventapp.irei_springboard_2022.network

import app.agenda.AgendaDataSource
import app.agenda.AgendaLocalDataSource
import app.agenda.AgendaRemoteDataSource
import app.agenda.AgendaRepository
import app.map.LocationDataSource
import app.map.MapLocalDataSource
import app.map.MapRemoteDataSource
import app.map.MapRepository
import app.speakers.SpeakersDataSource
import app.speakers.SpeakersLocalDataSource
import app.speakers.SpeakersRemoteDataSource
import app.speakers.SpeakersRepository
import attendee.AttendeeDataSource
import attendee.AttendeesLocalDataSource
import attendee.AttendeesRemoteDataSource
import attendee.AttendeesRepository
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.AttendeesResponse
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.LocationItem
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.models.SponsorsResponse
import com.sun.net.httpserver.HttpExchange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sponsorlocal.SponsorsLocalRepository
import sponsors.SponsorsRepository
import sponsors.SponsorsRepositoryImpl

@RunWith(RobolectricTestRunner::class)
class ContentRepositoriesTest : BackendTest() {

    /**
     * Shared by two tests and writes one entry per call, with each agenda's name and session count
     * joined, so three agenda types give a single string such as "Keynotes 3, Workshops 2,
     * Networking 2".
     */
    private val agendaCallback = object : AgendaDataSource.AgendaListCallback {
        override fun onEmpty() { log += "empty" }
        override fun onSuccess(agendaList: List<Agenda>) { log += agendaList.joinToString { "${it.name} ${it.sessions.size}" } }
        override fun onError(errorMessage: String) { log += errorMessage }
    }

    @Test
    fun agendaIsFetchedCachedAndEmptied() {
        // The first argument of getAgendaList and getSession is a network flag: true fetches from
        // the backend, and false ends in the "Network not available" error in the last step, even
        // after earlier successful fetches.
        val repo = AgendaRepository(AgendaLocalDataSource(app.appDatabase, executors), AgendaRemoteDataSource(executors, app.networkHandler))
        repo.getAgendaList(true, agendaCallback)
        assertEquals(listOf("Keynotes 3, Workshops 2, Networking 2"), logged())
        // Session "101" comes from the agenda fetched just above, and the callback logs its name
        // followed by its speakers' names in list form.
        repo.getSession(true, "101", object : AgendaDataSource.SessionCallback {
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(agenda: AgendaSessionsItem) { log += "${agenda.name} ${agenda.speakers.map { it.name }}" }
            override fun onError(errorMessage: String) { log += errorMessage }
        })
        assertEquals(listOf("Opening keynote: the market in 2023 [Daniel Okafor]"), logged())
        // An answer with no types and no sessions must reach onEmpty, not onSuccess with an empty
        // list.
        serve("agenda", """{"types": [], "sessions": []}""")
        repo.getAgendaList(true, agendaCallback)
        assertEquals(listOf("empty"), logged())
        repo.getAgendaList(false, agendaCallback)
        assertEquals(listOf("Network not available"), logged())
    }

    /** A server other than the stand-in: another 2xx than 200, a session without data, an answer cut short. */
    @Test
    fun answersWithoutBodyDataOrMessageReachTheCallbacks() {
        // Kept in a var so later steps can swap the reply while the same server keeps running;
        // status 204 with length -1 sends headers only and no body.
        var answer: (HttpExchange) -> Unit = { it.sendResponseHeaders(204, -1) }
        // Every request to this server is handled by whatever answer holds at that moment.
        val server = otherServer { answer(it) }
        val agenda = AgendaRemoteDataSource(executors, app.networkHandler)
        val speakers = SpeakersRemoteDataSource(executors, app.networkHandler)
        val speakersCallback = object : SpeakersDataSource.SpeakersCallback {
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(speakersList: List<Speakers>) { log += "speakers" }
            override fun onError(message: String) { log += message }
        }
        agenda.getAgendaList(true, agendaCallback)
        speakers.loadSpeakers(true, "0", speakersCallback)
        // Both remote sources report an empty 2xx answer as an error whose text is "No Content",
        // not through onEmpty; logged(2) expects one entry per call.
        assertEquals(listOf("No Content", "No Content"), logged(2))

        // Length 0 makes the response chunked, so the body written afterwards is sent; a session
        // whose data is null must end in onEmpty.
        answer = { it.sendResponseHeaders(200, 0); it.responseBody.write("""{"data": null}""".toByteArray()) }
        agenda.getSession(true, "999", object : AgendaDataSource.SessionCallback {
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(agenda: AgendaSessionsItem) { log += "session" }
            override fun onError(errorMessage: String) { log += errorMessage }
        })
        assertEquals(listOf("empty"), logged())

        // a gzip answer of one byte fails with an exception that has no message
        answer = { it.responseHeaders.add("Content-Encoding", "gzip"); it.sendResponseHeaders(200, 1); it.responseBody.write(0x1f) }
        // All three callers must log "java.io.EOFException", which is what toString gives for that
        // exception when it has no message.
        agenda.getAgendaList(true, agendaCallback)
        speakers.loadSpeakers(true, "0", speakersCallback)
        SponsorsRepositoryImpl(app, app.networkHandler, SponsorsLocalRepository(app.appDatabase, executors)).fetchSponsors(object : SponsorsRepository.SponsorsCallback {
            override fun onError(message: String) { log += message }
            override fun onLoaded(response: SponsorsResponse) { log += "loaded" }
            override fun onEmpty(response: SponsorsResponse) { log += "empty" }
        })
        assertEquals(List(3) { "java.io.EOFException" }, logged(3))
        // Stops the extra server without waiting for open exchanges.
        server.stop(0)
    }

    @Test
    fun speakersFallBackToTheCacheOnAnError() {
        // The first fetch fills the speaker table, and its log entry is kept to compare with the
        // fallback below.
        val repo = SpeakersRepository(SpeakersLocalDataSource(app.appDatabase, executors), SpeakersRemoteDataSource(executors, app.networkHandler))
        val callback = object : SpeakersDataSource.SpeakersCallback {
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(speakersList: List<Speakers>) { log += speakersList.joinToString { it.name.toString() } }
            override fun onError(message: String) { log += message }
        }
        repo.loadSpeakers(true, "0", callback)
        val speakers = logged()
        // A truncated JSON body makes the remote load fail, and the repository then answers from
        // the stored speakers, so the callback writes exactly the same names as before.
        serve("speakers", "{")
        repo.loadSpeakers(true, "0", callback)
        assertEquals(speakers, logged())
        // An empty JSON array counts as no speakers and reaches onEmpty instead of the stored
        // list.
        serve("speakers", "[]")
        repo.loadSpeakers(true, "0", callback)
        assertEquals(listOf("empty"), logged())
    }

    @Test
    fun mapAttendeesAndSponsors() {
        // The pin count uses a safe call, so a location without pins would log "pins null"; the
        // backend data has five pins.
        MapRepository(MapLocalDataSource(app.appDatabase, executors), MapRemoteDataSource(executors, app.networkHandler))
            .loadLocation(true, object : LocationDataSource.LocationCallback {
                override fun onEmpty() { log += "empty" }
                override fun onLocation(location: LocationItem) { log += "pins ${location.pins?.size}" }
                override fun onError(message: String) { log += message }
            })
        assertEquals(listOf("pins 5"), logged())

        val attendees = AttendeesRepository(AttendeesLocalDataSource(app.appDatabase, executors), AttendeesRemoteDataSource(executors, app.networkHandler))
        attendees.loadAttendees(true, object : AttendeeDataSource.LoadResponseCallback {
            // Logs only the first attendee's name, and first() throws on an empty list, so this
            // check needs the backend to return at least one attendee.
            override fun onSuccess(response: AttendeesResponse) { log += response.data.first().name.toString() }
            override fun onError(message: String) { log += message }
            override fun onEmpty() { log += "empty" }
        })
        assertEquals(listOf("Grace Adams"), logged())
        val login = object : AttendeeDataSource.LoginCallback {
            override fun onSuccess(response: CheckAttendeeResponse?) { log += "sent" }
            override fun onError(message: String) { log += message }
        }
        // The login with attendee 201 and a udid succeeds; the second call names an unknown
        // attendee and has no udid, and its error text is the backend's raw JSON error body.
        attendees.login(hashMapOf("event_id" to "48", "email" to "ada@example.com", "attendee_id" to "201", "udid" to "d1"), login)
        assertEquals(listOf("sent"), logged())
        attendees.login(hashMapOf("event_id" to "48", "email" to "ada@example.com", "attendee_id" to "999"), login)
        assertEquals(listOf("""{"error":{"message":"Attendee 999 not found"}}"""), logged())
        // Exactly one mail is stored, and it goes to attendee 201's stored address, not to the
        // email sent in the login map.
        assertEquals("maria.lopez@northgate.example", backend.store.mails.single().get("to").asString)

        val sponsors = SponsorsRepositoryImpl(app, app.networkHandler, SponsorsLocalRepository(app.appDatabase, executors))
        val callback = object : SponsorsRepository.SponsorsCallback {
            override fun onError(message: String) { log += message }
            // The !! assumes a loaded response always carries sponsor categories.
            override fun onLoaded(response: SponsorsResponse) { log += response.sponsorCategory!!.joinToString { it.name.toString() } }
            override fun onEmpty(response: SponsorsResponse) { log += "empty" }
        }
        sponsors.fetchSponsors(callback)
        val loaded = logged()
        // A broken body on the second fetch falls back to the sponsors stored by the first, so the
        // log entry matches.
        serve("sponsors", "{")
        sponsors.fetchSponsors(callback)
        assertEquals(loaded, logged())
    }
}

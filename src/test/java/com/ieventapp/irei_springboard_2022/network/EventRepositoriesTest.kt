/*
 * Exercises the event-level repositories: splash data, images, config and the microsite link
 * through one shared EventRepositoryImpl, then attendee checks, invitations, ads, the hotel, the
 * welcome text, contacts and the LinkedIn profile and share flow. Each callback appends one line
 * to log, and each assertion compares logged() with the lines expected from the calls since the
 * previous check. Several checks first load from the backend and then break it, with backend.stop
 * or a bad body from serve, to show that the stored copy is served instead. The LinkedIn test
 * depends on the access token kept in PrefsStore, so replacing that token changes how later
 * requests are answered.
 */
package com.ieventapp.irei_springboard_2022.network

import ads.data.AdsLocalDataSource
import ads.data.AdsRepository
import ads.data.AdsRepositoryImpl
import ads.schedule.PrefsStore
import app.auth.AuthImagesTuple
import app.config.AppConfig
import app.data.EventRepository
import app.data.EventRepositoryImpl
import app.data.LinkedInRepositoryImpl
import app.data.SocialRepository
import app.data2.AppDataRepository
import app.hotel.HotelInfoRepository
import com.prinonor.ievent_remastered.models.AdsResponse
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import com.prinonor.ievent_remastered.models.LinkedInShare
import com.prinonor.ievent_remastered.models.ShareMicrosite
import com.prinonor.ievent_remastered.models.Text
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.models.Welcome
import contactdata.ContactRepository
import hotelinfo.HotelRepository
import hotelinfo.HotelRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welcome.WelcomeLocalDataSource
import welcome.WelcomeRemoteDataSource
import welcome.WelcomeRepository
import welcome.WelcomeRepositoryImpl

@RunWith(RobolectricTestRunner::class)
class EventRepositoriesTest : BackendTest() {

    /**
     * One repository serves every test in the class and uses the app database, so data loaded in
     * one step is what the backend-down step reads back.
     */
    private val events: EventRepository =
        EventRepositoryImpl(app, executors, app.appDatabase, app.networkHandler, AppDataRepository(app.appDatabase, executors))

    private val splash = object : EventRepository.SplashCallback {
        // The dates field is printed in list form, which gives the bracketed dates in the expected
        // string.
        override fun onSplashLoaded(appInterfaceData: AppInterfaceResponse) { log += "${appInterfaceData.title} ${appInterfaceData.dates}" }
        override fun onSplashError(message: String) { log += message }
    }

    private val microsite = object : EventRepository.MicrositeCallback {
        // share may be null, and a null sharelink is logged as the text "null".
        override fun onMicrositeLoaded(share: ShareMicrosite?) { log += share?.sharelink.toString() }
    }

    @Test
    fun eventDataIsStoredAndServedWhenTheBackendIsDown() {
        // This first load must succeed, and its entry is kept to compare with the answer given
        // after the backend stops.
        events.loadSplashData(splash)
        val loaded = logged()
        assertEquals(listOf("IREI Springboard 2022 [Oct 12, 2022, Oct 13, 2022, Oct 14, 2022]"), loaded)
        events.loadAllImages(object : EventRepository.ImagesCallback {
            // Logs true only when every image URL starts with backend.baseUrl; the !! fails the
            // test if data is missing.
            override fun onImagesLoaded(imagesResponse: AppImagesResponse) { log += "${imagesResponse.data!!.all { it.startsWith(backend.baseUrl) }}" }
            override fun onImagesError(message: String) { log += message }
        })
        assertEquals(listOf("true"), logged())
        events.loadSplashConfig(object : EventRepository.ConfigCallback {
            override fun onConfigLoaded(tuple: AuthImagesTuple?) { log += tuple?.splashUrl.toString() }
        })
        // The splash URL is the backend's base URL followed by a client path for event 48.
        assertEquals(listOf(backend.baseUrl + "client/data/48/splash.png"), logged())
        events.loadShareMicrosite(microsite)
        assertEquals(listOf("https://springboard2022.example/"), logged())

        // From here on the backend answers nothing, so the splash data and the microsite link can
        // only come from what the calls above stored.
        backend.stop()
        events.loadSplashData(splash)
        assertEquals(loaded, logged())
        events.loadShareMicrosite(microsite)
        assertEquals(listOf("https://springboard2022.example/"), logged())
    }

    @Test
    fun attendeeChecksAndInvitations() {
        val check = object : EventRepository.AttendeeCallback {
            // Logs the attendee id and the verified flag; for the known address the flag prints as
            // "yes".
            override fun onAttendeeFound(data: CheckAttendeeResponse) { log += "${data.data?.attendeeId} ${data.data?.isVerified}" }
            override fun onAttendeeError(message: String) { log += message }
        }
        events.checkAttendee(mapOf("event_id" to "48", "search" to "maria.lopez@northgate.example", "udid" to "d1"), check)
        assertEquals(listOf("201 yes"), logged())
        // An unknown address ends in onAttendeeError, with a backend message that names the
        // searched address.
        events.checkAttendee(mapOf("event_id" to "48", "search" to "nobody@example.com", "udid" to "d1"), check)
        assertEquals(listOf("No attendee found for nobody@example.com"), logged())

        val invite = object : EventRepository.InviteCallback {
            override fun onInviteSent() { log += "sent" }
            override fun onInviteError(message: String) { log += message }
        }
        // emails is a single comma-separated string, and the backend records each address in
        // store.invited; a value that is not an address is refused with an error naming it.
        events.inviteUser(hashMapOf("event_id" to "48", "emails" to "a@x.example,b@y.example"), invite)
        assertEquals(listOf("sent"), logged())
        assertEquals(setOf("a@x.example", "b@y.example"), backend.store.invited)
        events.inviteUser(hashMapOf("event_id" to "48", "emails" to "nope"), invite)
        assertEquals(listOf("Not an e-mail address: nope"), logged())
    }

    @Test
    fun adsHotelWelcomeAndContacts() {
        // adsLocal is kept so its banner items can be read right after fetchAds, which shows that
        // the fetch wrote the ads to the database.
        val adsLocal = AdsLocalDataSource(app.appDatabase, executors)
        AdsRepositoryImpl(app.networkHandler, adsLocal).fetchAds(object : AdsRepository.Callback {
            override fun onAdsLoaded(adsResponse: AdsResponse) { log += "ads" }
            override fun onAdsError(message: String) { log += message }
        })
        assertEquals(listOf("ads"), logged())
        adsLocal.loadBannerItems(object : AdsLocalDataSource.ItemsCallback {
            // The ids are joined in the order they are read, so "262, 263" checks the order as
            // well as the content.
            override fun onItems(data: List<DataItem?>) { log += data.joinToString { it!!.id.toString() } }
        })
        assertEquals(listOf("262, 263"), logged())

        val hotel = HotelRepositoryImpl(app.networkHandler, HotelInfoRepository(app.appDatabase, executors))
        val hotelCallback = object : HotelRepository.Callback {
            override fun onError(message: String) { log += message }
            override fun onEmpty() { log += "empty" }
            override fun onSuccess(hotelResponse: HotelInfoResponse) { log += hotelResponse.hotel.name }
        }
        hotel.loadHotelInfo(hotelCallback)
        assertEquals(listOf("Lakeside Grand Hotel"), logged())
        // A truncated body on the second call still logs the hotel name, taken from the copy
        // stored by the first call.
        serve("hotel", "{")
        hotel.loadHotelInfo(hotelCallback)
        assertEquals(listOf("Lakeside Grand Hotel"), logged())

        val welcome = WelcomeRepositoryImpl(WelcomeLocalDataSource(app.appDatabase, executors), WelcomeRemoteDataSource(executors, app.networkHandler))
        val welcomeCallback = object : WelcomeRepository.Callback {
            override fun onError() { log += "none" }
            override fun onSuccess(welcome: Welcome) { log += welcome.title.toString() }
            override fun onFailure(message: String) { log += message }
        }
        // Offline before any fetch, nothing is stored and the call fails with the network message;
        // after one online fetch, the same offline call is answered with the stored title.
        welcome.getWelcome(false, welcomeCallback)
        assertEquals(listOf("Network not available"), logged())
        welcome.getWelcome(true, welcomeCallback)
        assertEquals(listOf("Welcome to IREI Springboard 2022"), logged())
        welcome.getWelcome(false, welcomeCallback)
        assertEquals(listOf("Welcome to IREI Springboard 2022"), logged())

        // Built from the network handler only, with no database argument.
        val contacts = ContactRepository(app.networkHandler)
        val contactsCallback = object : ContactRepository.Callback {
            override fun onNoContacts() { log += "none" }
            override fun onDataFound(contactList: List<Contacts>) { log += "${contactList.size}" }
            override fun onError(message: String) { log += message }
        }
        // The first fetch returns eleven contacts, and only the count is logged.
        contacts.fetchContacts(true, contactsCallback)
        assertEquals(listOf("11"), logged())
        serve("contacts", "[]")
        // Both calls after the empty answer are checked together with logged(2), which expects the
        // two entries in the order given.
        contacts.fetchContacts(true, contactsCallback)
        contacts.fetchContacts(false, contactsCallback)
        assertEquals(listOf("Network not available", "none"), logged(2))
    }

    @Test
    fun linkedInProfileKeepsTheAttendeeStatusAndShares() {
        // The token is stored under AppConfig.accessTokenKey before the repository is built, so
        // profile and share requests carry the token that linkedIn issued for this user.
        val store = PrefsStore.getInstance(app)
        store.putString(AppConfig.accessTokenKey, linkedIn.signIn("maria.lopez@northgate.example", "Maria", "Lopez"))
        val social: SocialRepository = LinkedInRepositoryImpl(app, app.networkHandler, app.mLinkedInLocalRepo)
        val profile = object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) { log += "${user.localizedFirstName} ${user.email} ${user.attendeeStatus} ${user.attendeeId}" }
            override fun onProfileError(message: String) { log += message }
        }
        social.checkLinkedInShared(object : SocialRepository.BooleanCallback {
            override fun onResult(result: Boolean) { log += "$result" }
        })
        social.loadUserProfile(profile)
        // Before updateAttendeeStatus, the profile has a null status and attendee id 0; this check
        // and the shared flag are read together as two entries.
        assertEquals(listOf("true", "Maria maria.lopez@northgate.example null 0"), logged(2))
        // Stores verified_user and attendee id 201 on the profile, and the next load returns them.
        social.updateAttendeeStatus(AttendeeStatus.VERIFIED_USER, 201)
        social.loadUserProfile(profile)
        assertEquals(listOf("Maria maria.lopez@northgate.example verified_user 201"), logged())

        val share = object : SocialRepository.ShareCallback {
            override fun onShareSuccess() { log += "shared" }
            override fun onShareError(message: String) { log += message }
        }
        social.shareOnLinkedIn(LinkedInShare(Text("See you at Springboard")), share)
        assertEquals(listOf("shared"), logged())
        // The recorded share nests the message under text.text in the JSON that linkedIn received.
        assertEquals("See you at Springboard", linkedIn.shares.single().getAsJsonObject("text").get("text").asString)
        // A token that linkedIn does not accept makes the next share end in onShareError with
        // "Unauthorized".
        store.putString(AppConfig.accessTokenKey, "expired")
        social.shareOnLinkedIn(LinkedInShare(Text("Again")), share)
        assertEquals(listOf("Unauthorized"), logged())
    }
}

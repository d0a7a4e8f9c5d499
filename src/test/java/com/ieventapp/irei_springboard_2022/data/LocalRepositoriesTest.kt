/*
 * Checks the remaining repositories backed by the same Room database: user, key-value pairs, app
 * interface and images, theme, hotel, polls and surveys. Each test drives a repository through its
 * callback interfaces, appends one string per callback to the shared log and compares the full log
 * at the end, using settle() to run queued disk work and main-looper callbacks. Where a repository
 * only reads a table, the test writes the row itself through a DAO or raw SQL inside onDisk.
 */
package com.ieventapp.irei_springboard_2022.data

import ads.schedule.ThemeManager
import app.auth.AuthImagesTuple
import app.data2.AppDataRepository
import app.hotel.HotelInfoRepository
import app.keyvalue.KeyValueRepository
import app.microsite.MicrositeLoader
import app.poll.PollRepository
import app.survey.SurveyStartRepository
import app.survey.SurveyStartRepositoryImpl
import app.user.UserRepository
import com.prinonor.ievent_remastered.models.Ads
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.CoverUrls
import com.prinonor.ievent_remastered.models.GlobalSettings
import com.prinonor.ievent_remastered.models.Hotel
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import com.prinonor.ievent_remastered.models.LocalizedName
import com.prinonor.ievent_remastered.models.Localized
import com.prinonor.ievent_remastered.models.MenuItem
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.ShareMicrosite
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.SurveyStarted
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.models.UserProfile
import local.SurveyLocalRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalRepositoriesTest : DatabaseTest() {

    private val theme = Theme(primaryColor = "#112233", textColorPrimary = "#445566")
    /**
     * One event response carrying every part the AppDataRepository loaders read separately: cover,
     * splash and theme for loadConfig, the share block for loadShare and the ads banner duration
     * for loadGlobalSettings.
     */
    private val event = AppInterfaceResponse(coverUrls = CoverUrls("cover.png"), dates = listOf("2022-05-10"),
            eventId = "48", splashUrl = "splash.png", theme = theme, share = ShareMicrosite("https://site.example", "logo.png"),
            globalSettings = GlobalSettings(Ads(bannerDuration = "5")), menu = listOf(MenuItem("Agenda", "no", "1", "2")))

    private val userCallback = object : UserRepository.UserCallback {
        // Logs the en-US first name and the attendeeId, so two saves with the same name differ in
        // the log by which attendeeId was read.
        override fun onUserLoaded(user: UserProfile) { log += "${user.firstName?.localized?.enUS} ${user.attendeeId}" }
        override fun onNotFound() { log += "no user" }
    }

    @Test
    fun userIsSavedAndLoaded() {
        val repo = UserRepository(db, executors)
        // Before any save the load goes to onNotFound.
        repo.loadCurrentUser(userCallback)
        settle()
        val user = UserProfile().apply { id = "li-1"; email = "ada@x"; attendeeId = 7; firstName = LocalizedName(Localized("Ada")) }
        // Reports onUpdated, logged as "saved"; the callback is optional, as the later save passes
        // null.
        repo.saveUser(user, object : UserRepository.UpdateCallback { override fun onUpdated() { log += "saved" } })
        settle()
        repo.loadCurrentUser(userCallback)
        settle()
        // The user is cached now; a later save is what the next load gives.
        repo.saveUser(UserProfile().apply { id = "li-1"; email = "ada@x"; attendeeId = 8; firstName = LocalizedName(Localized("Ada")) }, null)
        settle()
        repo.loadCurrentUser(userCallback)
        settle()
        assertEquals(listOf("no user", "saved", "Ada 7", "Ada 8"), log)
    }

    @Test
    fun keyValueIsFoundByKeyAndNullWhenMissing() {
        // The pair is inserted with raw SQL on the disk thread, its positional values following
        // the table's column order; fetchValue then hands "abc" for "token" and null for a key
        // with no row, which the template logs as "null".
        onDisk { openHelper.writableDatabase.execSQL("INSERT INTO keyValuePair VALUES (?, ?)", arrayOf("token", "abc")) }
        val repo = KeyValueRepository(executors, db)
        repo.fetchValue("token") { log += "$it" }
        repo.fetchValue("other") { log += "$it" }
        settle()
        assertEquals(listOf("abc", "null"), log)
    }

    @Test
    fun appInterfaceAndImagesAreSavedAndEachPartLoaded() {
        val repo = AppDataRepository(db, executors)
        val done = object : AppDataRepository.DoneCallback { override fun onDone() { log += "saved" } }
        // Both saves report through the same DoneCallback, giving two "saved" entries before any
        // load.
        repo.saveAppInterface(event, done)
        repo.saveAppImages(AppImagesResponse(listOf("a.png", "b.png"), "ok", "48"), done)
        settle()
        repo.loadAppInterface(object : AppDataRepository.InterfaceCallback {
            override fun onInterfaceLoaded(appInterface: AppInterfaceResponse?) { log += "${appInterface == event}" }
        })
        repo.loadAppImages(object : AppDataRepository.ImagesCallback {
            override fun onImagesLoaded(appImages: AppImagesResponse?) { log += "${appImages?.data}" }
        })
        repo.loadConfig(object : AppDataRepository.SettingsCallback {
            // loadConfig is expected to build its tuple from the event's splash URL, cover URLs
            // and theme, in that order, compared by equality.
            override fun onSettingsLoaded(auth: AuthImagesTuple?) { log += "${auth == AuthImagesTuple("splash.png", CoverUrls("cover.png"), theme)}" }
        })
        // The share and global-settings loads each read one nested part of the same stored event.
        repo.loadShare(object : MicrositeLoader.MicrositeCallback {
            override fun onMicrositeLoaded(share: ShareMicrosite?) { log += "${share?.sharelink}" }
        })
        repo.loadGlobalSettings(object : AppDataRepository.GlobalSettingsCallback {
            override fun onGlobalSettingsLoaded(globalSettings: GlobalSettings?) { log += "${globalSettings?.ads?.bannerDuration}" }
        })
        settle()
        assertEquals(listOf("saved", "saved", "true", "[a.png, b.png]", "true", "https://site.example", "5"), log)
    }

    @Test
    fun appDataLoadsReportNullWhenNothingIsStored() {
        // With nothing stored, each of the three loaders still calls its callback, passing null.
        val repo = AppDataRepository(db, executors)
        repo.loadAppImages(object : AppDataRepository.ImagesCallback {
            override fun onImagesLoaded(appImages: AppImagesResponse?) { log += "$appImages" }
        })
        repo.loadConfig(object : AppDataRepository.SettingsCallback {
            override fun onSettingsLoaded(auth: AuthImagesTuple?) { log += "$auth" }
        })
        repo.loadShare(object : MicrositeLoader.MicrositeCallback {
            override fun onMicrositeLoaded(share: ShareMicrosite?) { log += "$share" }
        })
        settle()
        assertEquals(listOf("null", "null", "null"), log)
    }

    @Test
    fun themeComesFromTheStoredInterface() {
        // ThemeManager.theme is read from the class, not the instance; refreshing with no stored
        // interface leaves it null, and after the event is inserted a new instance's refresh sets
        // it to the event's theme.
        ThemeManager(db, executors).refreshTheme()
        settle()
        assertNull(ThemeManager.theme)
        onDisk { appInterfaceResponseDao().insert(event) }
        ThemeManager(db, executors).refreshTheme()
        settle()
        assertEquals(theme, ThemeManager.theme)
    }

    @Test
    fun hotelIsSavedAndLoaded() {
        val repo = HotelInfoRepository(db, executors)
        val load = object : HotelInfoRepository.HotelInfoCallback {
            override fun onLoaded(hotelInfo: HotelInfoResponse?) { log += "${hotelInfo?.hotel?.phone}" }
        }
        // Before any save the load calls onLoaded with null.
        repo.loadHotelInfo(load)
        settle()
        // The phone number sits on a nested Hotel, and the load reads it back through
        // hotelInfo.hotel.
        val hotel = HotelInfoResponse().apply { event_id = "48"; setHotel(Hotel().apply { phone = "555-0100" }) }
        repo.saveHotelInfo(hotel, object : HotelInfoRepository.SaveCallback { override fun onSaved() { log += "saved" } })
        repo.loadHotelInfo(load)
        settle()
        assertEquals(listOf("null", "saved", "555-0100"), log)
    }

    /**
     * A poll whose title derives from id; the status defaults to an empty string.
     */
    private fun poll(id: String, status: String = "") = Poll().apply { pollId = id; pollStatus = status; title = "Poll $id" }

    @Test
    fun pollsKeepTheirAnswersUntilDeletedAndPendingOnesAreNotOverwritten() {
        val repo = PollRepository(db, executors)
        val list = object : PollRepository.PollListCallback {
            override fun onPollsFetched(data: List<Poll>) {
                log += data.map { "${it.pollId}:${it.title}:${it.pollStatus}:${it.questionsToSubmit?.size}" }
            }
            override fun onPollsEmpty() { log += "no polls" }
        }
        val complete = object : PollRepository.CompletionCallback { override fun onComplete() { log += "done" } }
        val submitted = object : PollRepository.SubmitCallback { override fun onComplete() { log += "answered" } }
        // The first fetch, before any write, logs "no polls"; the two writes after it each log
        // "done".
        repo.fetchPolls(list)
        // Poll 2 carries the status PENDING; the final fetch lists only poll 1, so poll 2 is not
        // among the stored polls.
        repo.removePendingPolls(listOf(poll("1"), poll("2", "PENDING")), complete)
        // Renames poll 1; the final fetch still shows "Renamed" though a later updatePoll carries
        // the default title.
        repo.updatePoll(poll("1").apply { title = "Renamed" }, complete)
        settle()
        val answer = SubmitAnswerHelper().apply { pollId = "1"; questionId = "q1"; answerIds = listOf("a") }
        repo.submitAnswer(answer, null, submitted)
        settle()
        // The same helper, now marked pending, is submitted again for the same question; the final
        // fetch counts two answers to submit, so the second submission is kept beside the first.
        answer.status = "pending"
        repo.submitAnswer(answer, null, submitted)
        settle()
        // This update carries status "pending" and title "Poll 1"; the fetch expects title
        // "Renamed" with status "pending", so the stored title is kept.
        repo.updatePoll(poll("1", "pending"), complete)
        repo.fetchPolls(list)
        settle()
        // Deleted and looked up in the same batch; the lookup is expected to go to onPollMissing.
        repo.deletePoll("1")
        repo.fetchPollById("1", object : PollRepository.PollCallback {
            override fun onPollFetched(poll: Poll?) { log += poll!!.pollId }
            override fun onPollMissing() { log += "gone" }
        })
        settle()
        assertEquals(listOf("no polls", "done", "done", "answered", "answered", "1:Renamed:pending:2", "gone"), log)
    }

    @Test
    fun surveyStartedIsMarkedAndCheckedEvenForSurveysNeverStarted() {
        val repo = SurveyStartRepositoryImpl(db, executors)
        val status = object : SurveyStartRepository.StatusCallback {
            override fun onStarted() { log += "started" }
            override fun onNotStarted() { log += "not started" }
        }
        // A survey that was never marked goes to onNotStarted, not to an error.
        repo.checkStarted("9", status)
        settle()
        // Marking survey 9 logs "marked" through its StartCallback, and the next check goes to
        // onStarted.
        repo.markStarted(SurveyStarted("9", true), object : SurveyStartRepository.StartCallback {
            override fun onStarted() { log += "marked" }
        })
        repo.checkStarted("9", status)
        settle()
        assertEquals(listOf("not started", "marked", "started"), log)
    }

    @Test
    fun surveysAreStoredAnsweredAndDroppedOnceSent() {
        val repo = SurveyLocalRepo(db, executors)
        val list = object : SurveyLocalRepo.SurveyListCallback {
            override fun onLoaded(surveys: MutableList<Survey>) { log += surveys.map { it.surveyId } }
            override fun onEmpty() { log += "no surveys" }
        }
        val one = object : SurveyLocalRepo.SingleSurveyCallback {
            override fun onEmpty() { log += "missing" }
            override fun onLoaded(survey: Survey?) { log += "${survey?.surveyStatus} ${survey?.questionsToSubmit}" }
        }
        val complete = object : SurveyLocalRepo.CompletionCallback { override fun onComplete() { log += "done" } }
        val saved = object : SurveyLocalRepo.SaveCallback { override fun onSaved() { log += "answered" } }
        repo.syncSurveys(list)
        // Survey 1 comes in through the list save and survey 2 through the single save; the later
        // list shows both, so saveSurvey adds to what saveSurveys stored.
        repo.saveSurveys(listOf(Survey().apply { surveyId = "1" }), complete)
        repo.saveSurvey(Survey().apply { surveyId = "2" }, complete)
        // Survey 3 was never saved, and the log holds only one "answered", so this answer gets no
        // callback.
        repo.saveAnswer(SubmitAnswerHelper().apply { surveyId = "3"; questionId = "q" }, null, saved)
        // This answer sets survey 2's status to "pending" and adds one question to submit, built
        // from its questionId and text with null first, as the later load shows.
        repo.saveAnswer(SubmitAnswerHelper().apply { surveyId = "2"; questionId = "q"; text = "fine"; status = "pending" }, null, saved)
        settle()
        repo.syncSurveys(list)
        repo.loadSurvey("2", one)
        settle()
        // Deleted and loaded in the same batch; the load then goes to onEmpty.
        repo.deleteSurvey("2")
        repo.loadSurvey("2", one)
        settle()
        assertEquals(listOf("no surveys", "done", "done", "answered", "1", "2",
                "pending ${listOf(QuestionsItem(null, "q", "fine"))}", "missing"), log)
    }
}

/*
 * Drives the poll and survey repositories through listing, opening, answering, and the refusal
 * that follows once answers are in, against the backend and the app database. An answer is first
 * stored with the local repository and then submitted remotely. After a success the local row is
 * removed, and the tests wait for that with await and onDisk. A row's status also matters: a
 * pending row keeps its poll or survey out of the list and makes opening it report that it was
 * already submitted.
 */
package com.ieventapp.irei_springboard_2022.network

import app.poll.PollRepository
import app.poll2.PollRemoteDataSource
import app.poll2.PollRepositoryImpl
import app.survey.SurveyRepository
import app.survey.SurveyRepositoryImpl
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import local.SurveyLocalRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PollSurveyRepositoriesTest : BackendTest() {

    /**
     * Builds an answer with a single option for device d1, marked pending; callers then set pollId
     * or surveyId.
     */
    private fun answer(question: String, option: String) = SubmitAnswerHelper().apply {
        questionId = question
        answerIds = listOf(option)
        status = "pending"
        uId = "d1"
    }

    private val listed = object : PollRemoteDataSource.PollsCallback {
        // The !! assumes onPollsLoaded never receives null here; the poll ids are joined with ",
        // ".
        override fun onPollsLoaded(polls: List<Poll>?) { log += polls!!.joinToString { it.pollId } }
        override fun onError(message: String?) { log += message.toString() }
    }

    private val fetched = object : PollRemoteDataSource.PollAnswerCallback {
        override fun onPollReceived(poll: Poll) { log += "poll ${poll.pollId}" }
        override fun onAnswerSaved(message: String?) { log += "saved $message" }
        override fun onFailure(message: String?) { log += message.toString() }
    }

    private val surveysListed = object : SurveyRepository.SurveysCallback {
        override fun onSuccess(surveys: List<Survey?>?) { log += surveys!!.joinToString { it!!.surveyId } }
        override fun onError(message: String) { log += message }
    }

    private val surveyFetched = object : SurveyRepository.SurveyCallback {
        override fun onSurvey(survey: Survey) { log += "survey ${survey.surveyId}" }
        override fun onWarning(message: String?) { log += "warning $message" }
        override fun onError(message: String?) { log += message.toString() }
    }

    @Test
    fun pollIsListedFetchedAnsweredAndThenRefused() {
        val local = PollRepository(app.appDatabase, executors)
        val polls = PollRepositoryImpl(app.networkHandler, local, executors)
        // fetchPolls needs a udid or an attendee_id in the map, and an empty map is refused with
        // the message asserted below.
        polls.fetchPolls(hashMapOf("udid" to "d1"), listed)
        assertEquals(listOf("1, 2"), logged())
        polls.fetchPolls(hashMapOf(), listed)
        assertEquals(listOf("attendee_id or udid is required"), logged())

        polls.fetchPoll(false, "d1", "1", fetched)
        assertEquals(listOf("poll 1"), logged())

        // Storing the answer locally first gives the repository a row to delete once the backend
        // has accepted the answer.
        val helper = answer("11", "111").apply { pollId = "1" }
        local.submitAnswer(helper, null, object : PollRepository.SubmitCallback {
            override fun onComplete() { log += "stored" }
        })
        assertEquals(listOf("stored"), logged())
        polls.submitAnswer(helper, object : PollRemoteDataSource.SubmitCallback {
            override fun onSubmitSuccess(response: String) { log += response }
            override fun onSubmitFailure(errorMessage: String) { log += "failed $errorMessage" }
        })
        assertEquals(listOf("Thank you, your answers to this poll have been submitted"), logged())
        // The row is removed after the success callback has already run, so the test waits until
        // getPollById returns null instead of checking at once.
        await { onDisk { pollDao().getPollById("1") } == null }
        // The backend keys answers by "poll:<id>" and then "u:<udid>", and each entry holds the
        // answerIds that were sent.
        assertEquals(listOf("111"), backend.store.answers["poll:1"]!!["u:d1"]!![0].asJsonObject["answerIds"].asJsonArray.map { it.asString })

        // Once answered, opening the poll again ends in onFailure with this message.
        polls.fetchPoll(false, "d1", "1", fetched)
        assertEquals(listOf("You have already submitted this poll"), logged())
        // submitResponse takes no callback, so the test waits until the backend records the unlock
        // of poll 2 for device d1.
        polls.submitResponse(hashMapOf("udid" to "d1", "isUnlocked" to "true"), "2")
        await { "2 u:d1" in backend.store.unlocks }
    }

    @Test
    fun surveyIsListedFetchedAnsweredAndThenRefused() {
        val local = SurveyLocalRepo(app.appDatabase, executors)
        val surveys = SurveyRepositoryImpl(app.networkHandler, local)
        surveys.fetchSurveys(false, "d1", surveysListed)
        assertEquals(listOf("1, 2"), logged())

        surveys.fetchSurvey(false, "d1", "1", surveyFetched)
        assertEquals(listOf("survey 1"), logged())

        val helper = answer("31", "311").apply { surveyId = "1" }
        local.saveAnswer(helper, null, object : SurveyLocalRepo.SaveCallback {
            override fun onSaved() { log += "stored" }
        })
        assertEquals(listOf("stored"), logged())
        surveys.submitAnswer(helper, object : SurveyRepository.SubmitCallback {
            override fun onSuccess(message: String) { log += message }
            override fun onError(message: String) { log += "failed $message" }
        })
        assertEquals(listOf("Thank you, your answers to this survey have been submitted"), logged())
        // As with polls, the local survey row is removed only after success, so the test waits for
        // it.
        await { onDisk { surveyDao().getSurveyById("1") } == null }

        surveys.fetchSurvey(false, "d1", "1", surveyFetched)
        // For surveys the same refusal arrives through onWarning, not onError.
        assertEquals(listOf("warning You have already submitted this survey"), logged())
    }

    /** Answers still queued (a pending row, stored before another): their poll or survey is neither listed nor opened again. */
    @Test
    fun pendingAnswersKeepTheirPollAndSurveyOutOfTheLists() {
        // Rows are written straight to the database: poll 1 and survey 1 are pending, and polls
        // and surveys 2 are not.
        onDisk {
            pollDao().insert(Poll().apply { pollId = "1"; pollStatus = "pending" })
            pollDao().insert(Poll().apply { pollId = "2" })
            surveyDao().insert(Survey().apply { surveyId = "1"; surveyStatus = "pending" })
            surveyDao().insert(Survey().apply { surveyId = "2" })
        }
        val polls = PollRepositoryImpl(app.networkHandler, PollRepository(app.appDatabase, executors), executors)
        polls.fetchPolls(hashMapOf("udid" to "d1"), listed)
        // Only the poll without a pending status is listed, and the pending one is refused as if
        // it had been submitted.
        assertEquals(listOf("2"), logged())
        polls.fetchPoll(false, "d1", "1", fetched)
        assertEquals(listOf("You have already submitted this poll"), logged())

        val surveys = SurveyRepositoryImpl(app.networkHandler, SurveyLocalRepo(app.appDatabase, executors))
        surveys.fetchSurveys(false, "d1", surveysListed)
        assertEquals(listOf("2"), logged())
        surveys.fetchSurvey(false, "d1", "1", surveyFetched)
        assertEquals(listOf("warning You have already submitted this survey"), logged())
    }

    /** A 200 whose body is no JSON, as a Wi-Fi sign-in page gives, ends the poll list with an error. */
    @Test
    fun pollListThatIsNoJsonIsAnError() {
        // Answers every request with a 200 HTML page, and length 0 sends that page chunked.
        val page = otherServer { it.sendResponseHeaders(200, 0); it.responseBody.write("<html>Sign in</html>".toByteArray()) }
        // The finally block stops this server even when the assertion fails.
        try {
            PollRepositoryImpl(app.networkHandler, PollRepository(app.appDatabase, executors), executors).fetchPolls(hashMapOf("udid" to "d1"), listed)
            // The parse failure is reported with a generic message instead of the parser's own
            // text.
            assertEquals(listOf("Something went wrong"), logged())
        } finally {
            page.stop(0)
        }
    }
}

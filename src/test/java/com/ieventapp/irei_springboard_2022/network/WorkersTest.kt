/*
 * Checks the background workers that upload stored tracking rows and resend queued poll and survey
 * answers, run by WorkManager against the backend. Tests seed the database with onDisk or save
 * through the analytics repository, then await until the backend's store or the work state shows
 * the result, because the work does not run on the test thread. init calls device() for each test,
 * since JUnit builds a new instance for every test method.
 */
package com.ieventapp.irei_springboard_2022.network

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.AnalyticsLocalDataSource
import app.analytics.AnalyticsRemoteDataSource
import app.analytics.AnalyticsRepository
import app.analytics.AnalyticsRepositoryImpl
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.repo.workers.SubmitPollsWorker
import com.prinonor.ievent_remastered.repo.workers.SubmitSurveyWorker
import com.prinonor.ievent_remastered.repo.workers.UploadAnalyticsWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkersTest : BackendTest() {

    /**
     * A getter, so each use calls WorkManager.getInstance(app) again.
     */
    private val workManager get() = WorkManager.getInstance(app)

    /**
     * lazy delays building the repository until a test body first uses it, which is after init has
     * run.
     */
    private val analytics by lazy {
        AnalyticsRepositoryImpl(AnalyticsLocalDataSource(app.appDatabase, executors, app.networkHandler),
            AnalyticsRemoteDataSource(executors, app.networkHandler), app.networkHandler)
    }

    private val saved = object : AnalyticsRepository.SaveCallback {
        override fun onSaved(message: String) { log += message }
    }

    init {
        device()
    }

    @Test
    fun savedTrackingIsUploadedAndCleared() {
        // Saving one analytics row and one advertisement row leads to their upload; the wait ends
        // only when both have reached the backend and both rows are gone from the database.
        analytics.saveAnalytics(Analytics("a1", "48", "view", "android", "d1", "agenda"), saved)
        analytics.saveAdvertisements(Advertisements("b1", "48", "click", "android", "d1", "banner", "262"), saved)
        await { backend.store.tracking.size == 2 && onDisk { analyticsDao().getAnalytics("a1") == null && advertisementDao().getAdvertisement("b1") == null } }
        // The tracking type is the third constructor argument, which gives "view" and "click".
        assertEquals(setOf("view", "click"), backend.store.tracking.map { it["trackingType"].asString }.toSet())
    }

    @Test
    fun refusedUploadIsRetriedAndKeepsItsRow() {
        // With event 47 the upload does not succeed, and the test waits for one run attempt with
        // the work back in ENQUEUED, the state WorkManager gives a retried work.
        analytics.saveAnalytics(Analytics("a2", "47", "view", "android", "d1", "agenda"), saved)
        await {
            // singleOrNull gives null while no work, or more than one, is tagged with the worker's
            // class name.
            val work = workManager.getWorkInfosByTag(UploadAnalyticsWorker::class.java.name).get().singleOrNull()
            work?.runAttemptCount == 1 && work.state == WorkInfo.State.ENQUEUED
        }
        // The row stays stored after the failed attempt, so a retry can still send it.
        assertNotNull(onDisk { analyticsDao().getAnalytics("a2") })
    }

    @Test
    fun pendingAnswersAreResent() {
        onDisk {
            // Pending rows with questionsToSubmit are what the workers send, and each
            // QuestionsItem pairs answer ids with a question id.
            pollDao().insert(Poll().apply { pollId = "1"; pollStatus = "pending"; questionsToSubmit = arrayListOf(QuestionsItem(listOf("111"), "11")) })
            surveyDao().insert(Survey().apply { surveyId = "1"; surveyStatus = "pending"; questionsToSubmit = arrayListOf(QuestionsItem(listOf("311"), "31")) })
        }
        val requests = listOf(OneTimeWorkRequest.from(SubmitPollsWorker::class.java), OneTimeWorkRequest.from(SubmitSurveyWorker::class.java))
        workManager.enqueue(requests)
        // getWorkInfoById can give null before WorkManager knows the id, hence the safe call
        // inside the wait.
        await { requests.all { workManager.getWorkInfoById(it.id).get()?.state == WorkInfo.State.SUCCEEDED } }
        assertEquals(setOf("u:d1"), backend.store.answers["poll:1"]!!.keys)
        assertEquals(setOf("u:d1"), backend.store.answers["survey:1"]!!.keys)
        // Sent rows are deleted, so both tables end up empty.
        assertEquals(0, onDisk { pollDao().allPolls.size + surveyDao().allSurveys.size })
        // with an attendee's profile they are sent once, under the device id and the attendee id
        onDisk {
            // With attendee id 201 in the profile, poll 2's answer is stored under both "u:d1" and
            // "a:201".
            userProfileDao().insert(UserProfile().apply { id = "m1"; email = "a@x"; attendeeId = 201 })
            pollDao().insert(Poll().apply { pollId = "2"; pollStatus = "pending"; questionsToSubmit = arrayListOf(QuestionsItem(listOf("211"), "21")) })
        }
        val again = OneTimeWorkRequest.from(SubmitPollsWorker::class.java)
        workManager.enqueue(again)
        await { workManager.getWorkInfoById(again.id).get()?.state == WorkInfo.State.SUCCEEDED }
        assertEquals(setOf("u:d1", "a:201"), backend.store.answers["poll:2"]!!.keys)
    }

    /** A signed-in user who is no attendee (attendee id 0): the queue sends the answers once, under the device id. */
    @Test
    fun pendingAnswersOfAUserWithoutAttendeeIdAreSent() {
        onDisk {
            userProfileDao().insert(UserProfile().apply { id = "m2"; email = "b@x" })
            pollDao().insert(Poll().apply { pollId = "2"; pollStatus = "pending"; questionsToSubmit = arrayListOf(QuestionsItem(listOf("211"), "21")) })
            surveyDao().insert(Survey().apply { surveyId = "2"; surveyStatus = "pending"; questionsToSubmit = arrayListOf(QuestionsItem(listOf("411"), "41")) })
        }
        val requests = listOf(OneTimeWorkRequest.from(SubmitPollsWorker::class.java), OneTimeWorkRequest.from(SubmitSurveyWorker::class.java))
        workManager.enqueue(requests)
        val works = { requests.map { workManager.getWorkInfoById(it.id).get()!! } }
        // The wait ends when each work has finished, or has run at least once and gone back to the
        // queue, so a retry shows up as ENQUEUED in the next assertion instead of stalling the
        // wait.
        await { works().all { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), works().map { it.state })
        // With no attendee id on the profile, the answers are stored only under the device key
        // "u:d1".
        assertEquals(setOf("u:d1"), backend.store.answers["poll:2"]!!.keys)
        assertEquals(setOf("u:d1"), backend.store.answers["survey:2"]!!.keys)
    }
}

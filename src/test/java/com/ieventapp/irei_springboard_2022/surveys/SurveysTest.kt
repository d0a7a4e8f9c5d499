/*
 * Walks surveys from menu entry 12 and from push extras through their cover screen, one question
 * screen per question, and the final submit. Questions are answered with taps, typed text or
 * skips. Along the way the tests check what the survey screens keep on disk, namely the started
 * flag and the answers queued for submitting. After the Survey confirmation they check the answers
 * the backend recorded for this device. Offline cases stop the backend, sometimes with the network
 * too, and then either retry from the error dialog or let WorkManager's test driver run the queued
 * SubmitSurveyWorker against a restarted backend.
 */
package com.ieventapp.irei_springboard_2022.surveys

import ads.schedule.ThemeManager
import android.os.Bundle
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.prinonor.ievent_remastered.models.SurveyStarted
import com.prinonor.ievent_remastered.repo.workers.SubmitSurveyWorker
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveysTest : QuestionScreenTest() {

    private fun list(): SurveyFragment {
        startThemed()
        openMenu(12)
        return shown<SurveyFragment>()
    }

    @Test
    fun listOfflineOffersRetryAndAnEmptyListSaysSo() {
        startThemed()
        // With the network off before the menu opens, the list load fails and shows retry.
        network(false)
        openMenu(12)
        val list = shown<SurveyFragment>()
        later { list.view!!.findViewById<View>(R.id.retry_button)!!.isShown }
        // The empty list is served before the network comes back, so the retry gets it.
        serve("surveys", "[]")
        network(true)
        tap(R.id.retry_button, list.view)
        later { texts(list.view) == listOf("No survey available") }
    }

    @Test
    fun surveyIsAnsweredOneQuestionAtATimeAndSubmittedAtTheEnd() {
        val list = list()
        tap(list.view, "Springboard 2022 event survey")
        val cover = screen<SurveyStartedFragment>("Help us plan next year: four short questions, about two minutes.")
        // A survey not yet started shows its description on the cover and hides the started title.
        assertFalse(cover.view!!.findViewById<View>(R.id.survey_started_title)!!.isShown)
        tap(R.id.survey_started_button, cover.view)
        var q = screen<SurveyQuestionFragment>("How would you rate the event overall?")
        // Tapping start marks survey "1" as started in its local table.
        assertTrue(onDisk { surveyStartedDao().getById("1") }!!.started)
        // an answer is required before submit
        assertFalse(q.view!!.findViewById<View>(R.id.submit_button)!!.isEnabled)
        tap(q.view, "4")
        assertTrue(q.view!!.findViewById<View>(R.id.submit_button)!!.isEnabled)
        tap(R.id.submit_button, q.view)
        q = screen("Will you come back next year?")
        // Each submitted answer is queued on the stored survey rather than sent, so there is one
        // entry after the first question.
        later { onDisk { surveyDao().getSurveyById("1") }?.questionsToSubmit?.size == 1 }
        tap(q.view, "No")
        // Tapping No and then Yes on a single-choice question keeps only the last tap, which is
        // recorded as 321.
        tap(q.view, "Yes")
        tap(R.id.submit_button, q.view)
        q = screen("Which parts did you attend?")
        tap(q.view, "Keynotes")
        later { q.adapter.items.any { it.isOptionChecked } }
        tap(q.view, "Networking")
        tap(R.id.submit_button, q.view)
        q = screen("Anything else you would like to tell us?")
        type(q, "More workshops")
        // Nothing reaches the backend until the last question is submitted.
        assertEquals(null, answers("survey:1"))
        tap(R.id.submit_button, q.view)
        confirm("Survey")
        // All four answers arrive together; the descriptive one carries its typed text after its
        // answer id.
        assertEquals(listOf("31=314", "32=321", "33=331,333", "34=341 More workshops"), answers("survey:1"))
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        assertEquals(listOf("Joint ventures workshop"), texts(list.view))
        // After the submit the stored survey is removed from disk.
        assertEquals(null, onDisk { surveyDao().getSurveyById("1") })
    }

    @Test
    fun startedSurveyOpensAtItsQuestionsAndSkipsAreSent() {
        val list = list()
        tap(list.view, "Joint ventures workshop")
        val cover = screen<SurveyStartedFragment>("Joint ventures workshop")
        // This cover shows its own title and not the first survey's description.
        assertEquals(null, find(cover.view, "Help us plan next year: four short questions, about two minutes."))
        tap(R.id.survey_started_button, cover.view)
        // Starting and then backing out leaves the survey marked as started.
        tap(R.id.back_button, screen<SurveyQuestionFragment>("Was the workshop the right length?").view)
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        val again = System.currentTimeMillis() + 1000 // a tap a second later, past the list's debounce
        later { System.currentTimeMillis() > again }
        tap(list.view, "Joint ventures workshop")
        // The second open skips the cover and goes straight to the first question, since the
        // survey is now marked as started.
        var q = screen<SurveyQuestionFragment>("Was the workshop the right length?")
        tap(R.id.skip_button, q.view)
        q = screen("What would you change?")
        tap(R.id.skip_button, q.view)
        confirm("Survey")
        // Skips are sent as the word skip, and the descriptive question also sends skip as its
        // text, hence "42=skip skip".
        assertEquals(listOf("41=skip", "42=skip skip"), answers("survey:2"))
    }

    /** A started survey from a push opens at its questions (fetched by id) and goes on past the first answer. */
    @Test
    fun startedSurveyFromAPushIsFetchedAndAnswered() {
        // Marks survey 2 as started on disk before launch, so the push opens its questions rather
        // than its cover.
        onDisk { surveyStartedDao().insert(SurveyStarted("2", true)) }
        startThemed(Bundle().apply { putString("type", "survey"); putString("surveyId", "2") })
        // A started survey opened from a push first shows in fullframeChatLayout rather than
        // fullframeLayout, so screen cannot wait for its first question.
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeChatLayout) != null }
        val first = shown<SurveyQuestionFragment>(R.id.fullframeChatLayout)
        tap(first.view, "Right")
        tap(R.id.submit_button, first.view)
        // The next question appears in fullframeLayout, where screen does find it.
        tap(R.id.skip_button, screen<SurveyQuestionFragment>("What would you change?").view)
        confirm("Survey")
        assertEquals(listOf("41=412", "42=skip skip"), answers("survey:2"))
    }

    @Test
    fun surveyFromAPushIsQueuedOfflineAndSentByItsWorker() {
        startThemed(Bundle().apply { putString("type", "survey"); putString("surveyId", "2") })
        tap(R.id.survey_started_button, screen<SurveyStartedFragment>("Joint ventures workshop").view)
        var q = screen<SurveyQuestionFragment>("Was the workshop the right length?")
        tap(q.view, "Right")
        tap(R.id.submit_button, q.view)
        q = screen("What would you change?")
        type(q, "Shorter talks")
        // goOffline(true) removes the network as well as the backend, and the failed submit leaves
        // a SubmitSurveyWorker job waiting.
        goOffline(true)
        tap(R.id.submit_button, q.view)
        dialog("ERROR!!")
        // The unique work is named after the worker class; single fails if there is none, or more
        // than one.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SubmitSurveyWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val backend = backendAgain()
        try {
            // Marking all the work's constraints met lets the worker run now, against the
            // restarted backend.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
            later { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
            // The worker sends the same answers the screen would have sent, typed text included.
            assertEquals(listOf("41=412", "42=421 Shorter talks"), answers("survey:2", backend.store))
        } finally {
            backend.stop()
        }
    }

    /** Without a theme loaded (the splash skipped), a failed submit still offers its retry. */
    @Test
    fun failedSubmitWithoutAThemeOffersRetry() {
        // Clearing ThemeManager's theme and calling startMain instead of startThemed reproduces a
        // start that never ran the splash.
        ThemeManager.theme = null
        startMain(Bundle().apply { putString("type", "survey"); putString("surveyId", "2") })
        tap(R.id.survey_started_button, screen<SurveyStartedFragment>("Joint ventures workshop").view)
        tap(R.id.skip_button, screen<SurveyQuestionFragment>("Was the workshop the right length?").view)
        val q = screen<SurveyQuestionFragment>("What would you change?")
        goOffline(false)
        tap(R.id.skip_button, q.view)
        // With only the backend stopped, skipping the last question fails, and the error dialog
        // must still show.
        assertTrue(dialog("ERROR!!").isShowing)
    }
}

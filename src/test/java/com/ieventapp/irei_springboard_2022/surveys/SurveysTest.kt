package com.ieventapp.irei_springboard_2022.surveys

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
        begin()
        openMenu(12)
        return shown<SurveyFragment>()
    }

    @Test
    fun listOfflineOffersRetryAndAnEmptyListSaysSo() {
        begin()
        network(false)
        openMenu(12)
        val list = shown<SurveyFragment>()
        later { list.view!!.findViewById<View>(R.id.retry_button)!!.isShown }
        serve("surveys", "[]")
        network(true)
        click(list, R.id.retry_button)
        later { texts(list.view) == listOf("No survey available") }
    }

    @Test
    fun surveyIsAnsweredOneQuestionAtATimeAndSubmittedAtTheEnd() {
        val list = list()
        tap(list, "Springboard 2022 event survey")
        val cover = screen<SurveyStartedFragment>("Help us plan next year: four short questions, about two minutes.")
        assertFalse(cover.view!!.findViewById<View>(R.id.survey_started_title)!!.isShown)
        click(cover, R.id.survey_started_button)
        var q = screen<SurveyQuestionFragment>("How would you rate the event overall?")
        assertTrue(onDisk { surveyStartedDao().getById("1") }!!.started)
        // an answer is required before submit
        assertFalse(q.view!!.findViewById<View>(R.id.submit_button)!!.isEnabled)
        tap(q, "4")
        assertTrue(q.view!!.findViewById<View>(R.id.submit_button)!!.isEnabled)
        click(q, R.id.submit_button)
        q = screen("Will you come back next year?")
        later { onDisk { surveyDao().getSurveyById("1") }?.questionsToSubmit?.size == 1 }
        tap(q, "No")
        tap(q, "Yes")
        click(q, R.id.submit_button)
        q = screen("Which parts did you attend?")
        tap(q, "Keynotes")
        later { q.adapter.items.any { it.isOptionChecked } }
        tap(q, "Networking")
        click(q, R.id.submit_button)
        q = screen("Anything else you would like to tell us?")
        type(q, "More workshops")
        assertEquals(null, answers("survey:1"))
        click(q, R.id.submit_button)
        confirm("Survey")
        assertEquals(listOf("31=314", "32=321", "33=331,333", "34=341 More workshops"), answers("survey:1"))
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        assertEquals(listOf("Joint ventures workshop"), texts(list.view))
        assertEquals(null, onDisk { surveyDao().getSurveyById("1") })
    }

    @Test
    fun startedSurveyOpensAtItsQuestionsAndSkipsAreSent() {
        val list = list()
        tap(list, "Joint ventures workshop")
        val cover = screen<SurveyStartedFragment>("Joint ventures workshop")
        assertEquals(null, find(cover.view, "Help us plan next year: four short questions, about two minutes."))
        click(cover, R.id.survey_started_button)
        click(screen<SurveyQuestionFragment>("Was the workshop the right length?"), R.id.back_button)
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        val again = System.currentTimeMillis() + 1000 // a tap a second later, past the list's debounce
        later { System.currentTimeMillis() > again }
        tap(list, "Joint ventures workshop")
        var q = screen<SurveyQuestionFragment>("Was the workshop the right length?")
        click(q, R.id.skip_button)
        q = screen("What would you change?")
        click(q, R.id.skip_button)
        confirm("Survey")
        assertEquals(listOf("41=skip", "42=skip skip"), answers("survey:2"))
    }

    /** A started survey from a push opens at its questions (fetched by id) and goes on past the first answer. */
    @Test
    fun startedSurveyFromAPushIsFetchedAndAnswered() {
        onDisk { surveyStartedDao().insert(SurveyStarted("2", true)) }
        begin(Bundle().apply { putString("type", "survey"); putString("surveyId", "2") })
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeChatLayout) != null }
        val first = shown<SurveyQuestionFragment>(R.id.fullframeChatLayout)
        tap(first, "Right")
        click(first, R.id.submit_button)
        click(screen<SurveyQuestionFragment>("What would you change?"), R.id.skip_button)
        confirm("Survey")
        assertEquals(listOf("41=412", "42=skip skip"), answers("survey:2"))
    }

    @Test
    fun surveyFromAPushIsQueuedOfflineAndSentByItsWorker() {
        begin(Bundle().apply { putString("type", "survey"); putString("surveyId", "2") })
        click(screen<SurveyStartedFragment>("Joint ventures workshop"), R.id.survey_started_button)
        var q = screen<SurveyQuestionFragment>("Was the workshop the right length?")
        tap(q, "Right")
        click(q, R.id.submit_button)
        q = screen("What would you change?")
        type(q, "Shorter talks")
        goOffline(true)
        click(q, R.id.submit_button)
        dialog("ERROR!!")
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SubmitSurveyWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val backend = backendAgain()
        try {
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
            later { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
            assertEquals(listOf("41=412", "42=421 Shorter talks"), answers("survey:2", backend.store))
        } finally {
            backend.stop()
        }
    }
}

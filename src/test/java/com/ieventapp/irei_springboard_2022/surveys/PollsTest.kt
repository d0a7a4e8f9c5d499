/*
 * Exercises the poll list and the poll question screens reached from the main screen's menu, on
 * the device and network that QuestionScreenTest sets up. list opens menu entry 11 and returns the
 * PollsFragment. screen waits for each question in the full-screen container, and taps, typed text
 * and submit buttons answer them in order. answers reads back what the backend recorded for this
 * device as "questionId=answerIds text" strings, so most tests end by comparing those with the
 * options tapped. Locked polls go through passcode, which drives the dialog found by its tag.
 */
package com.ieventapp.irei_springboard_2022.surveys

import android.os.Bundle
import android.widget.EditText
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.events.ReloadSurveyPoll
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PollsTest : QuestionScreenTest() {

    private fun list(): PollsFragment {
        startThemed()
        openMenu(11)
        return shown<PollsFragment>()
    }

    /**
     * Waits for the dialog tagged passcode_dialog. A null code taps r; any other code, the empty
     * string included, is typed into q before s is tapped. The closing later gives the app time to
     * handle the entry.
     */
    private fun passcode(code: String?) {
        later { main.supportFragmentManager.findFragmentByTag("passcode_dialog")?.view?.isShown == true }
        val dialog = main.supportFragmentManager.findFragmentByTag("passcode_dialog")!!
        if (code == null) tap(R.id.r, dialog.view) else {
            dialog.view!!.findViewById<EditText>(R.id.q)!!.setText(code)
            tap(R.id.s, dialog.view)
        }
        later()
    }

    /** Answers the keynote poll's two questions (5, Europe) and closes its thank-you. */
    private fun answerKeynote() {
        var q = screen<QuestionsFragment>("How useful was the keynote?")
        tap(q.view, "5")
        tap(R.id.submit_button, q.view)
        q = screen("Which market should we cover next year?")
        tap(q.view, "Europe")
        tap(R.id.submit_button, q.view)
        confirm("Polling")
    }

    @Test
    fun emptyListSaysSo() {
        serve("polls", "[]")
        val list = list()
        later { texts(list.view) == listOf("No polls available") }
    }

    /** The list emptied by answering its last poll shows the polls that a later reload brings. */
    @Test
    fun emptiedListShowsThePollsOfALaterReload() {
        // Serves only the first poll from the data file, so answering it leaves the list empty.
        serve("polls", "[" + JSONArray(data("polls")).getJSONObject(0) + "]")
        val list = list()
        tap(list.view, "Opening keynote")
        answerKeynote()
        // The message after answering the last poll is lower-case, unlike the one for a list that
        // loaded empty, and each test pins its own form.
        later { texts(list.view) == listOf("no polls available") }
        serve("polls", data("polls"))
        EventBus.getDefault().post(ReloadSurveyPoll()) // as a survey screen does when it closes
        // After the reload only the unanswered poll is listed; the keynote poll already answered
        // on this device is left out.
        later { texts(list.view) == listOf("Logistics workshop") }
    }

    @Test
    fun lockedPollOpensWithItsPasscodeOnlyAndIsAnswered() {
        val list = list()
        tap(list.view, "Logistics workshop")
        val q = screen<QuestionsFragment>("Which assets do you underwrite?")
        // An empty passcode is refused with a toast.
        passcode("")
        assertEquals("Please enter passcode", ShadowToast.getTextOfLatestToast())
        passcode("1357")
        assertEquals("The passcode you provided is not valid", ShadowToast.getTextOfLatestToast())
        // A wrong code gets the invalid toast, and the backend's unlock record is still empty, so
        // neither refused entry reached it.
        assertTrue(backend.store.unlocks.isEmpty())
        passcode("2468")
        // The right code is recorded as an entry pairing poll 2 with the same device key that
        // answers reads, and the dialog is removed.
        later { "2 u:d1" in backend.store.unlocks && main.supportFragmentManager.findFragmentByTag("passcode_dialog") == null }
        tap(q.view, "Warehouses")
        // Waiting for the first option to show as checked before the second tap lets both be
        // selected, which gives "21=211,214" below.
        later { q.adapter.items.any { it.isOptionChecked } }
        tap(q.view, "Data centres")
        tap(R.id.submit_button, q.view)
        val last = screen<QuestionsFragment>("What should the next workshop cover?")
        type(last, "Cold chain")
        tap(R.id.submit_button, last.view)
        confirm("Polling")
        // Ids of several chosen options are joined with a comma, and a descriptive answer adds its
        // text after a space.
        assertEquals(listOf("21=211,214", "22=221 Cold chain"), answers("poll:2"))
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        // Once submitted, the answered poll drops out of the list.
        assertEquals(listOf("Opening keynote"), texts(list.view))
    }

    @Test
    fun lockedPollFromAPushAsksForItsPasscodeAndCancelLeaves() {
        // Extras shaped like a push notification open poll 2 straight away, without the list being
        // tapped.
        startThemed(Bundle().apply { putString("type", "poll"); putString("pollId", "2") })
        screen<QuestionsFragment>("Which assets do you underwrite?")
        passcode(null)
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        // Cancelling the passcode closes the question screen and leaves the full list, with the
        // locked poll still in it.
        assertEquals(listOf("Opening keynote", "Logistics workshop"), texts(shown<PollsFragment>().view))
    }

    /** As the notification list opens a poll: by its id alone, fetched and stored for its answers. */
    @Test
    fun pollOpenedOnItsOwnIsAnsweredAndSent() {
        startThemed()
        // Adds QuestionsFragment for poll 1 by id alone, so the screen has to fetch the poll
        // itself.
        FragmentNavigator.addFragment(main, QuestionsFragment.newInstance("1", null, 0, "Polls", false), R.id.fullframeLayout, true, false)
        answerKeynote()
        assertEquals(listOf("11=115", "12=121"), answers("poll:1"))
    }

    @Test
    fun failedSubmitIsRetriedFromItsDialog() {
        val list = list()
        tap(list.view, "Opening keynote")
        var q = screen<QuestionsFragment>("How useful was the keynote?")
        tap(q.view, "3")
        tap(R.id.submit_button, q.view)
        q = screen("Which market should we cover next year?")
        tap(q.view, "Asia Pacific")
        // goOffline(false) stops only the backend and keeps the network, so the submit fails at
        // the server and the ERROR!! dialog appears.
        goOffline(false)
        tap(R.id.submit_button, q.view)
        dialog("ERROR!!")
        // A fresh backend on the same port with an empty record; confirming the error dialog
        // retries the submit, and the answers land in this new store.
        val backend = backendAgain()
        try {
            confirm("ERROR!!")
            confirm("Polling")
            assertEquals(listOf("11=113", "12=122"), answers("poll:1", backend.store))
        } finally {
            // Stopped in finally so the second backend does not keep running after the test, even
            // when an assertion fails.
            backend.stop()
        }
    }
}

package com.ieventapp.irei_springboard_2022.surveys

import android.os.Bundle
import android.widget.EditText
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PollsTest : QuestionScreenTest() {

    private fun list(): PollsFragment {
        begin()
        openMenu(11)
        return shown<PollsFragment>()
    }

    private fun passcode(code: String?) {
        later { main.supportFragmentManager.findFragmentByTag("passcode_dialog")?.view?.isShown == true }
        val dialog = main.supportFragmentManager.findFragmentByTag("passcode_dialog")!!
        if (code == null) click(dialog, R.id.r) else {
            dialog.view!!.findViewById<EditText>(R.id.q)!!.setText(code)
            click(dialog, R.id.s)
        }
        later()
    }

    @Test
    fun emptyListSaysSo() {
        serve("polls", "[]")
        val list = list()
        later { texts(list.view) == listOf("No polls available") }
    }

    @Test
    fun lockedPollOpensWithItsPasscodeOnlyAndIsAnswered() {
        val list = list()
        tap(list, "Logistics workshop")
        val q = screen<QuestionsFragment>("Which assets do you underwrite?")
        passcode("")
        assertEquals("Please enter passcode", ShadowToast.getTextOfLatestToast())
        passcode("1357")
        assertEquals("The passcode you provided is not valid", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.store.unlocks.isEmpty())
        passcode("2468")
        later { "2 u:d1" in backend.store.unlocks && main.supportFragmentManager.findFragmentByTag("passcode_dialog") == null }
        tap(q, "Warehouses")
        later { q.adapter.items.any { it.isOptionChecked } }
        tap(q, "Data centres")
        click(q, R.id.submit_button)
        val last = screen<QuestionsFragment>("What should the next workshop cover?")
        type(last, "Cold chain")
        click(last, R.id.submit_button)
        confirm("Polling")
        assertEquals(listOf("21=211,214", "22=221 Cold chain"), answers("poll:2"))
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        assertEquals(listOf("Opening keynote"), texts(list.view))
    }

    @Test
    fun lockedPollFromAPushAsksForItsPasscodeAndCancelLeaves() {
        begin(Bundle().apply { putString("type", "poll"); putString("pollId", "2") })
        screen<QuestionsFragment>("Which assets do you underwrite?")
        passcode(null)
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) == null }
        assertEquals(listOf("Opening keynote", "Logistics workshop"), texts(shown<PollsFragment>().view))
    }

    /** As the notification list opens a poll: by its id alone, fetched and stored for its answers. */
    @Test
    fun pollOpenedOnItsOwnIsAnsweredAndSent() {
        begin()
        FragmentNavigator.addFragment(main, QuestionsFragment.newInstance("1", null, 0, "Polls", false), R.id.fullframeLayout, true, false)
        var q = screen<QuestionsFragment>("How useful was the keynote?")
        tap(q, "5")
        click(q, R.id.submit_button)
        q = screen("Which market should we cover next year?")
        tap(q, "Europe")
        click(q, R.id.submit_button)
        confirm("Polling")
        assertEquals(listOf("11=115", "12=121"), answers("poll:1"))
    }

    @Test
    fun failedSubmitIsRetriedFromItsDialog() {
        val list = list()
        tap(list, "Opening keynote")
        var q = screen<QuestionsFragment>("How useful was the keynote?")
        tap(q, "3")
        click(q, R.id.submit_button)
        q = screen("Which market should we cover next year?")
        tap(q, "Asia Pacific")
        goOffline(false)
        click(q, R.id.submit_button)
        dialog("ERROR!!")
        val backend = backendAgain()
        try {
            confirm("ERROR!!")
            confirm("Polling")
            assertEquals(listOf("11=113", "12=122"), answers("poll:1", backend.store))
        } finally {
            backend.stop()
        }
    }
}

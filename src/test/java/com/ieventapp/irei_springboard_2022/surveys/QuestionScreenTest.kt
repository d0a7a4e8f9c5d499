package com.ieventapp.irei_springboard_2022.surveys

import ads.schedule.ThemeManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.EventBackend
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import org.robolectric.Shadows.shadowOf

/** The survey and poll screens from the main screen, on a device with an id and a network. */
abstract class QuestionScreenTest : ScreenTest() {
    init {
        ThemeManager.theme = null // as the process starts, whatever earlier tests left
        device()
    }

    /** Starts the main screen with the app's theme loaded, as the splash leaves it. */
    fun begin(extras: Bundle? = null) {
        startMain(extras)
        ThemeManager(app.appDatabase, executors).refreshTheme()
        await { ThemeManager.theme != null }
    }

    /** The shown view of [view]'s tree with this text. */
    fun find(view: View?, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text && it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown view with this text in [f] (a list row, an option). */
    fun tap(f: Fragment, text: String) {
        later { find(f.view, text) != null }
        find(f.view, text)!!.performClick()
    }

    fun click(f: Fragment, id: Int) = f.view!!.findViewById<View>(id)!!.performClick()

    /** Types into the answer field of a descriptive question. */
    fun type(f: Fragment, text: String) {
        later { f.view!!.findViewById<EditText>(R.id.answer_edit_text) != null }
        f.view!!.findViewById<EditText>(R.id.answer_edit_text)!!.setText(text)
    }

    /** Waits for a [T] in the full-screen container showing [text]. */
    inline fun <reified T : Fragment> screen(text: String): T {
        later { main.supportFragmentManager.findFragmentById(R.id.fullframeLayout).let { it is T && find(it.view, text) != null } }
        return main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) as T
    }

    /** The answers the backend recorded from this device to [key] ("survey:<id>", "poll:<id>"): "question=options text". */
    fun answers(key: String, store: backend.Store = backend.store) =
        store.answers[key]?.get("u:d1")?.map { a -> a.asJsonObject.let { it["questionId"].asString + "=" + it["answerIds"].asJsonArray.joinToString(",") { id -> id.asString } + (it["text"]?.let { t -> " " + t.asString } ?: "") } }

    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    private val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo

    fun network(on: Boolean) = connectivity.setActiveNetworkInfo(if (on) network else null)

    /** Takes the backend and the network away (or only the backend), as a lost connection does. */
    fun goOffline(network: Boolean) {
        backend.stop()
        if (network) network(false)
    }

    /** The network and the backend back on its address, with a fresh record. */
    fun backendAgain(): EventBackend {
        network(true)
        return EventBackend.start(backend.baseUrl.substringAfterLast(':').trimEnd('/').toInt())
    }
}

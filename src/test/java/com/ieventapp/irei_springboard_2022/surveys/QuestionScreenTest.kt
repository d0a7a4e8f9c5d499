package com.ieventapp.irei_springboard_2022.surveys

import android.net.ConnectivityManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import backend.EventBackend
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import org.robolectric.Shadows.shadowOf

/** The survey and poll screens from the main screen, on a device with an id and a network. */
abstract class QuestionScreenTest : ScreenTest() {
    init {
        device()
    }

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

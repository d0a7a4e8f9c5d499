package com.ieventapp.irei_springboard_2022.attendees

import ads.schedule.PrefsStore
import ads.schedule.ThemeManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.attendees.detail.AttendeesDetailFragment
import org.robolectric.shadows.ShadowToast

/** The attendee, chat and notification screens from the main screen, with a signed-in user if need be. */
abstract class AttendeesScreenTest : ScreenTest() {
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /** The user as a LinkedIn sign-in and the attendee lookup leave them. */
    fun signIn(email: String, attendeeId: Int = 0, status: String? = null) {
        onDisk { userProfileDao().insert(UserProfile().apply { id = email; this.email = email; this.attendeeId = attendeeId; attendeeStatus = status }) }
        PrefsStore.getInstance(app).putString(AppConfig.accessTokenKey, "token")
    }

    fun user(): UserProfile = onDisk { userProfileDao().user }

    /** The main screen with the theme the splash leaves, then menu item [id]. */
    fun open(id: Int) {
        startMain()
        ThemeManager(app.appDatabase, executors).refreshTheme()
        await { ThemeManager.theme != null }
        openMenu(id)
    }

    /** The detail of attendee [name], tapped in the attendee list shown. */
    fun detail(name: String): AttendeesDetailFragment {
        row(shown<AttendeesFragment>().view, name).performClick()
        return shown(R.id.fullframeLayout)
    }

    /** Back to the screen under the full-screen pages. */
    fun closePages() {
        while (main.supportFragmentManager.findFragmentById(R.id.fullframeLayout) != null) main.supportFragmentManager.popBackStackImmediate()
    }

    /** The row of list [list] (scrolled to) that shows [text]. */
    fun row(list: View?, text: String, id: Int = R.id.attendees_recycler_view): View {
        val rv = list!!.findViewById<RecyclerView>(id)!!
        var next = 0
        await { rows(rv).any { text in texts(it) } || false.also { rv.scrollToPosition(next++ % (rv.adapter?.itemCount ?: 1).coerceAtLeast(1)) } }
        return rows(rv).first { text in texts(it) }
    }

    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The next toast shown. */
    fun toast(): String {
        await { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    fun ref(user: Any, attendee: Any) = firestore.collection("users").document("$user").collection("threadRefs").document("$attendee")

    /** The fields of document [doc] as stored. */
    fun data(doc: com.google.firebase.firestore.DocumentReference) = doc.get().result.data
}

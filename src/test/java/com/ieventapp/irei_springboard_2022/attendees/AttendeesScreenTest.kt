package com.ieventapp.irei_springboard_2022.attendees

import ads.schedule.PrefsStore
import ads.schedule.ThemeManager
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.ScreenTest
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.attendees.detail.AttendeesDetailFragment
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The attendee, chat and notification screens from the main screen, with a signed-in user if need be. */
abstract class AttendeesScreenTest : ScreenTest() {
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /** The in-memory Firestore lives as long as the process: each test starts from an empty one. */
    @Before
    fun emptyFirestore() {
        fun field(name: String) = FirebaseFirestore::class.java.getDeclaredField(name).apply { isAccessible = true }.get(firestore)
        (field("documents") as MutableMap<*, *>).clear()
        (field("watchers") as MutableList<*>).clear()
    }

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

    /** Runs the main looper's clock on by [ms], as the screens' delayed posts need. */
    fun tick(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(5)
    }

    fun dialog(): AlertDialog {
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** The next toast shown. */
    fun toast(): String {
        await { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    fun ref(user: Any, attendee: Any) = firestore.collection("users").document("$user").collection("threadRefs").document("$attendee")

    /** The fields of document [doc] as stored. */
    fun data(doc: com.google.firebase.firestore.DocumentReference) = doc.get().result.data
}

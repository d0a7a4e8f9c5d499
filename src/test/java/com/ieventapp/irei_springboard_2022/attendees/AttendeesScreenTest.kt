package com.ieventapp.irei_springboard_2022.attendees

import ads.schedule.PrefsStore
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
        startThemed()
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

    /** The next toast shown. */
    fun toast(): String {
        await { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    fun ref(user: Any, attendee: Any) = firestore.collection("users").document("$user").collection("threadRefs").document("$attendee")

    /** The fields of document [doc] as stored. */
    fun data(doc: com.google.firebase.firestore.DocumentReference) = doc.get().result.data
}

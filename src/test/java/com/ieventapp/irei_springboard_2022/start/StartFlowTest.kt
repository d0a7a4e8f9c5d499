/*
 * Drives the app's start under Robolectric: the splash loading the event, the login screen, the
 * LinkedIn sign-in result, and where each kind of attendee ends up. Each test launches the app
 * with launchApp, often after serving a changed copy of the "event" data. It then waits with later
 * on the UI or on the stored profile, because loading and the attendee check finish in the
 * background. signIn feeds a sign-in result back into the auth activity, and started reads which
 * activity that screen opened next. Tests that launch twice check what a second start does with
 * the profile the first one saved.
 */
package com.ieventapp.irei_springboard_2022.start

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonObject
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.network.field
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.auth.login.LoginFragment
import com.prinonor.ievent_remastered.ui.auth.splash.SplashFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartFlowTest : AppStartTest() {
    /**
     * The served event JSON as text, so tests can swap a single value in it with replace and serve
     * the copy instead.
     */
    private val event = data("event")

    /**
     * Class name of the next activity this auth screen started, or null when there is none.
     * Robolectric's shadow hands out each started intent only once, so a second call sees the one
     * after it.
     */
    private fun AuthActivity.started() = shadowOf(this).nextStartedActivity?.component?.className

    /** Signs [email] in on the login screen, as LinkedIn's sign-in answers the app; a member who [shares] no e-mail gives none. */
    private fun signIn(auth: AuthActivity, email: String, shares: Boolean = true) {
        // The LinkedIn button starts an activity for a result, and the request is taken from the
        // shadow so the answer can be sent back against the same intent.
        auth.shown<LoginFragment>(R.id.container).binding.imgBtnSplashLinkedin.performClick()
        val request = shadowOf(auth).nextStartedActivityForResult
        // The test's LinkedIn service registers the member and returns the access token that the
        // app later presents; the token is also the key of that member's profile.
        val token = linkedIn.signIn(email, "A", "B")
        @Suppress("UNCHECKED_CAST")
        if (!shares) (linkedIn.field("members") as Map<String, JsonObject>)[token]!!.remove("email")
        // The result carries the token and an expiry of 5184000 under the AppConfig keys that the
        // login screen reads back.
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(AppConfig.linkedInAccessTokenKey, token)
            .putExtra(AppConfig.linkedInExpiresInKey, 5184000))
    }

    /**
     * Reads the stored profile from the local database; it is null until a sign-in has saved one.
     */
    private fun user() = onDisk { userProfileDao().getUserProfile() }

    /** Waits for the attendee check's [status], which is stored in the background. */
    private fun stored(status: AttendeeStatus) = later { user()?.attendeeStatus == status.value }

    @Test
    fun theSplashShowsTheEventThenTheLoginScreen() {
        val auth = launchApp()
        val splash = auth.supportFragmentManager.findFragmentById(R.id.container) as SplashFragment
        // The splash counts as done with its image once the ImageView holds a bitmap; only then is
        // the login screen expected.
        later { splash.view?.findViewById<ImageView>(R.id.splash)?.drawable is BitmapDrawable }
        val login = auth.shown<LoginFragment>(R.id.container)
        // Checks that the event's theme reached the login screen as a fragment argument and that
        // the event's time zone was applied to AppConfig.
        assertEquals("#0B5394", login.requireArguments().getParcelable<Theme>(login.themeKey)!!.primaryColor)
        assertEquals("America/Chicago", AppConfig.timeZone)
        // The first start is tracked as a download, and the splash's ad as seen.
        later { backend.store.tracking.size == 2 }
        // Each tracking record carries either a keyword or an ad_id, so the elvis picks whichever
        // is present, and the set comparison ignores their order.
        assertEquals(setOf("android_download", "261"), backend.store.tracking.map { (it["keyword"] ?: it["ad_id"]).asString }.toSet())
    }

    @Test
    fun aFailedLoadOffersRetry() {
        // A lone brace is invalid JSON, so the event load fails, and the splash shows its retry
        // button along with a toast.
        serve("event", "{")
        val auth = launchApp()
        val retry = auth.findViewById<View>(R.id.retry_button)!!
        later { retry.isShown }
        assert(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // The valid event is served again before retry is tapped, so the second load succeeds and
        // leads on to login.
        serve("event", event)
        retry.performClick()
        auth.shown<LoginFragment>(R.id.container)
    }

    @Test
    fun aSplashImageThatCannotLoadStillLeadsToTheLoginScreen() {
        // Only the splash image's extension changes, so the event still parses but its image fails
        // to load; the flow must reach login regardless.
        serve("event", event.replace("{media}splash.png", "{media}splash.webp"))
        launchApp().shown<LoginFragment>(R.id.container)
    }

    @Test
    fun aSplashClosedBeforeItIsDoneOpensNothingAfterwards() {
        val auth = launchApp()
        // Closing while the progress bar is up means the load is still running when the activity
        // goes away.
        later { auth.findViewById<ProgressBar>(R.id.pb)!!.isShown }
        close(auth)
        later(10_000)
        // After the wait, the closed screen must not have started any activity.
        assertEquals(null, auth.started())
    }

    @Test
    fun aNewerStableVersionStopsAtTheUpdateDialog() {
        // Raising androidStableVersion from 1 to 2 is what makes the splash offer an update.
        serve("event", event.replace("\"androidStableVersion\": 1", "\"androidStableVersion\": 2"))
        val auth = launchApp()
        val dialog = dialog()
        later(30_000)
        // Even after a long wait the splash is still the fragment shown, so the dialog blocks the
        // rest of the start.
        assert(auth.supportFragmentManager.findFragmentById(R.id.container) is SplashFragment)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button opens the store page for the package but leaves the dialog up; only
        // the negative button ends the flow.
        assertEquals("market://details?id=com.example.sampleapp", shadowOf(auth).nextStartedActivity.dataString)
        assert(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling the main looper lets pending main-thread work run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assert(auth.isFinishing)
    }

    @Test
    fun aVerifiedAttendeeSignsInAndLaterStartsGoStraightToTheMainScreen() {
        val auth = launchApp()
        // This address is on the test backend's list as a verified attendee with id 201, which the
        // asserts below read back from disk and from Firestore.
        signIn(auth, "maria.lopez@northgate.example")
        later { auth.isFinishing }
        assertEquals(MainActivity::class.java.name, auth.started())
        stored(AttendeeStatus.VERIFIED_USER)
        assertEquals(201, user().attendeeId)
        // The sign-in also writes a Firestore document under users, keyed by the attendee id.
        assert(FirebaseFirestore.getInstance().collection("users").document("201").get().result.exists())
        // A second launch with the stored profile skips login and finishes on its own; next hands
        // back the MainActivity it started.
        val again = launchApp()
        later { again.isFinishing }
        // A signed-in user's menu has no Login item.
        val menu = next(again, MainActivity::class.java).binding.navigationView.menu
        later { menu.size() > 0 }
        assertEquals(null, menu.findItem(0))
    }

    @Test
    fun anUnverifiedAttendeeIsToldToCheckTheirMail() {
        val auth = launchApp()
        signIn(auth, "james.chen@meridian.example")
        later { auth.isFinishing }
        // The pending state is announced with a toast, and the flow still goes on to the main
        // screen.
        assertEquals("Please check your email for verification", ShadowToast.getTextOfLatestToast())
        stored(AttendeeStatus.VERIFICATION_PENDING)
        assertEquals(MainActivity::class.java.name, auth.started())
    }

    @Test
    fun someoneNotOnTheListIsOfferedTheAttendeeList() {
        val auth = launchApp()
        signIn(auth, "nobody@example.com")
        // The address is unknown to the backend, so a confirmation dialog offers the attendee
        // list, and accepting it swaps in AttendeesFragment.
        confirm()
        auth.shown<AttendeesFragment>(R.id.container)
        stored(AttendeeStatus.NOT_AN_ATTENDEE)
        // The splash asks again on the next start; Cancel goes on to the main screen.
        ShadowAlertDialog.reset()
        val again = launchApp()
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        later { again.isFinishing }
        assertEquals(MainActivity::class.java.name, again.started())
    }

    @Test
    fun aMemberWhoSharesNoEmailIsOfferedTheAttendeeListAtTheNextStart() {
        val auth = launchApp()
        signIn(auth, "noel@example.com", shares = false)
        // A stored profile shows that the sign-in completed without an e-mail; the login screen
        // stays, and its skip link leads on.
        later { user() != null }
        auth.shown<LoginFragment>(R.id.container).binding.tvSkipSignIn.performClick()
        assertEquals(MainActivity::class.java.name, auth.started())
        val again = launchApp()
        // On the next start the splash raises a dialog titled Alert!, and its negative button
        // continues to the main screen.
        dialog("Alert!").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        later { again.isFinishing }
        assertEquals(MainActivity::class.java.name, again.started())
    }

    @Test
    fun thePrivacyPageOpensOverTheLoginScreenAndSkipOpensTheMainScreen() {
        val auth = launchApp()
        auth.shown<LoginFragment>(R.id.container).binding.tvPrivacyPolicy.performClick()
        val page = auth.shown<WebViewFragment>(R.id.container)
        // The privacy link loads inside the app's WebViewFragment, and the WebView's shadow
        // records the URL it loaded.
        assertEquals("http://www.sample-host.example/privacy.html", shadowOf(page.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        auth.onBackPressed()
        // Back returns to the login screen, whose skip link opens MainActivity and finishes the
        // auth activity.
        auth.shown<LoginFragment>(R.id.container).binding.tvSkipSignIn.performClick()
        assertEquals(MainActivity::class.java.name, auth.started())
        assert(auth.isFinishing)
    }
}

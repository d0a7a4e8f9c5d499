package com.ieventapp.irei_springboard_2022.start

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ads.schedule.AdScheduler
import app.config.AppConfig
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.network.BackendTest
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.auth.login.LoginFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app from its launcher activity on the stand-ins: the splash, the login screen and the main
 * screen that skipping sign-in opens, with the main looper's clock running on (the splash waits).
 */
abstract class AppStartTest : BackendTest() {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val udid = "start-device"

    init {
        device(udid)
    }

    /** Starts [cls] with [intent] as Android would. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** The controller that runs [activity]'s lifecycle. */
    fun controllerOf(activity: Activity) = controllers.first { it.get() === activity }

    /** Closes [activity] once what it started loading has come. */
    fun close(activity: Activity) {
        settle()
        controllerOf(activity).pause().stop().destroy()
    }

    fun launchApp(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        launch(AuthActivity::class.java, intent)

    /** The activity [from] started, started in its turn. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == cls.name) { "started $intent" }
        return launch(cls, intent)
    }

    /** Waits for a [T] with its view in [container] and returns it. */
    inline fun <reified T : Fragment> FragmentActivity.shown(container: Int): T {
        later { supportFragmentManager.findFragmentById(container).let { it is T && it.view != null } }
        return supportFragmentManager.findFragmentById(container) as T
    }

    /** Launches the app and skips sign-in on the login screen: the main screen with its menu. */
    fun startApp(): MainActivity {
        val auth = launchApp()
        auth.shown<LoginFragment>(R.id.container).binding.tvSkipSignIn.performClick()
        return next(auth, MainActivity::class.java).also { main -> later { main.binding.navigationView.menu.size() > 0 } }
    }

    @After
    fun closeActivities() {
        settle()
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // The ad rotation keeps its place in statics; the next test starts it afresh.
        AppConfig.overpageItems = null
        AppConfig.overpagePositions.clear()
        AppConfig.bannerPositions.clear()
        AdScheduler.dataItems = null
    }
}

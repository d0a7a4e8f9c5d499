package com.ieventapp.irei_springboard_2022

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.ieventapp.irei_springboard_2022.network.BackendTest
import com.prinonor.ievent_remastered.ui.main.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The app from its main screen on the stand-ins, as the splash or the login screen opens it:
 * MainActivity with the menu of the backend's app interface.
 */
abstract class ScreenTest : BackendTest() {
    private var controller: ActivityController<MainActivity>? = null
    val main: MainActivity get() = controller!!.get()

    /** Starts MainActivity (with push [extras], if any) and waits for its menu. */
    fun startMain(extras: Bundle? = null): MainActivity {
        val intent = Intent(app, MainActivity::class.java).apply { extras?.let { putExtras(it) } }
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        await { menu().size() > 0 }
        return main
    }

    fun menu() = main.findViewById<NavigationView>(R.id.navigation_view)!!.menu

    /** Picks the drawer item [id], as a tap on it does. */
    fun openMenu(id: Int) {
        menu().performIdentifierAction(id, 0)
    }

    /** Waits for a [T] to show in [container] and returns it. */
    inline fun <reified T : Fragment> shown(container: Int = R.id.frameLayout): T {
        await { main.supportFragmentManager.findFragmentById(container) is T && main.supportFragmentManager.findFragmentById(container)!!.view != null }
        return main.supportFragmentManager.findFragmentById(container) as T
    }

    /** The texts shown in [view]'s tree, in order. */
    fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @After
    fun closeMain() {
        controller?.pause()?.stop()?.destroy()
    }
}

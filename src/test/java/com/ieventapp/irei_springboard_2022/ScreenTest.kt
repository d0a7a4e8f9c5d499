package com.ieventapp.irei_springboard_2022

import ads.schedule.ThemeManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.ieventapp.irei_springboard_2022.network.BackendTest
import com.prinonor.ievent_remastered.ui.main.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

    /** Starts MainActivity with the theme the splash leaves: it stored the app interface, whose theme MainActivity loads. */
    fun startThemed(extras: Bundle? = null) {
        ThemeManager.theme = null // as the process starts, whatever other tests left
        startMain(extras)
        await { onDisk { appInterfaceResponseDao().query() } != null }
        ThemeManager(app.appDatabase, executors).refreshTheme()
        await { ThemeManager.theme != null }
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

    /** [view] and the views of its tree, in order. */
    fun views(view: View?): List<View> = listOfNotNull(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The shown text view of [view]'s tree with this text. */
    fun find(view: View?, text: String): TextView? = views(view).firstOrNull { it is TextView && it.text.toString() == text && it.isShown } as TextView?

    /** Taps [text] in [view] once it shows, as a finger does: the nearest view around it that takes clicks. */
    fun tap(view: View?, text: String) {
        later { find(view, text) != null }
        generateSequence<View>(find(view, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** Taps the shown view [id] in [root] (the main screen if none) that shows [text]. */
    fun tap(id: Int, root: View? = main.window.decorView, text: String = "") =
        views(root).first { v -> v.id == id && v.isShown && (text == "" || texts(v).any { text in it }) }.performClick()

    /** The list row (of a list or a nested one) in [view] that shows [text], its lists scrolled till it does. */
    fun row(view: View?, text: String): View {
        var next = 0
        await { find(view, text) != null || false.also { views(view).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(next % (it.adapter?.itemCount ?: 1).coerceAtLeast(1)) }; next++ } }
        return generateSequence<View>(find(view, text)) { it.parent as? View }.first { it.parent is RecyclerView }
    }

    /** The row at [position] of this list, scrolled to. */
    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        later { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The activity the main screen started last. */
    fun started(): Intent = shadowOf(main).nextStartedActivity

    @After
    fun closeMain() {
        controller?.let { settle() }
        controller?.pause()?.stop()?.destroy()
    }
}

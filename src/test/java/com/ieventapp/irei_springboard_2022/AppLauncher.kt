package com.ieventapp.irei_springboard_2022

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ieventapp.irei_springboard_2022.network.startStandIns
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a test (Surefire's includes don't match the name): starts the app under Robolectric.
 * `mvn -Prun test` creates the Application the manifest names, launches the MAIN/LAUNCHER activity
 * (or -Dlaunch.activity=FQCN) with the extras of -Dlaunch.extras=key=value,key=value, follows the
 * activities it starts for -Dlaunch.seconds (20) of the app's time, prints the view tree of the
 * last and writes a screenshot. The app talks to the event backend and LinkedIn stand-ins,
 * started on 127.0.0.1 before it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class AppLauncher {
    @Test
    fun launch() {
        val (backend, linkedIn) = startStandIns()
        println("=== event backend stand-in at ${backend.baseUrl}, LinkedIn stand-in at ${linkedIn.baseUrl}")
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() } ?: intent.component!!.className
        System.getProperty("launch.extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("=== $name is not in the build yet: there is no screen to start")
            return
        }
        var activity: Activity = Robolectric.buildActivity(cls, intent).setup().get()
        println("=== started ${app.javaClass.name}, launched ${cls.name}")
        // The start flow waits on the stand-ins and on its own delays (the splash shows for some
        // seconds): the main looper's clock runs on for -Dlaunch.seconds while the stand-ins answer
        // in real time, and an activity the shown one starts is launched in its place.
        repeat(System.getProperty("launch.seconds", "20").toInt() * 10) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                    .setup().get()
                println("=== ${activity.javaClass.name} started")
            }
        }

        val decor = activity.window.decorView
        val w = 1080; val h = 1920
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        dump(decor, 0)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val out = File(System.getProperty("launch.screenshot", "target/launch.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${out.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text + " [${v.left},${v.top} ${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}

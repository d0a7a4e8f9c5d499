package com.ieventapp.irei_springboard_2022.network

import android.os.Looper
import backend.EventBackend
import backend.Store
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.database.AppDatabase
import executors.AppExecutors
import linkedinapi.LinkedInApi
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Starts the event backend and LinkedIn stand-ins on 127.0.0.1 and points the app at them. */
fun startStandIns(): Pair<EventBackend, LinkedInApi> =
    EventBackend.start(0).also {
        System.setProperty("ievent.baseUrl", it.baseUrl)
        // the image hosts the screens name are reached through the backend, which serves client/data/48/
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", it.baseUrl.substringAfterLast(':').trimEnd('/'))
    } to LinkedInApi.start(0).also { System.setProperty("linkedin.baseUrl", it.baseUrl) }

/**
 * The app as it starts (IEventApp and its graph) against fresh stand-ins, and a log of callbacks.
 */
abstract class BackendTest {
    private val standIns = startStandIns()
    val backend = standIns.first
    val linkedIn = standIns.second
    val app = RuntimeEnvironment.getApplication() as IEventApp
    val executors = AppExecutors()
    val log = mutableListOf<String>()

    /** Runs the main looper until [done], while the stand-ins answer on their threads. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; log: $log" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Waits until the log holds [count] entries and returns them. */
    fun logged(count: Int = 1): List<String> {
        await { log.size >= count }
        return log.toList().also { log.clear() }
    }

    /** Runs [work] on the app's database off the main thread, as the app does. */
    fun <T> onDisk(work: AppDatabase.() -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { app.appDatabase.work() }.get(10, TimeUnit.SECONDS)

    /** Makes the backend answer from [json] instead of its data file [name]. */
    @Suppress("UNCHECKED_CAST")
    fun serve(name: String, json: String) {
        (Store::class.java.getDeclaredField("texts").apply { isAccessible = true }.get(backend.store) as MutableMap<String, String>)[name] = json
    }

    @After
    fun stopStandIns() {
        backend.stop()
        linkedIn.stop()
    }
}

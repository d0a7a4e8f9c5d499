package com.ieventapp.irei_springboard_2022.network

import android.app.AlertDialog
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import backend.EventBackend
import com.google.firebase.firestore.FirebaseFirestore
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.network.ApiService
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import executors.AppExecutors
import linkedinapi.LinkedInApi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Duration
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

/** The private field [name] of this object. */
fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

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

    /** The in-memory Firestore lives as long as the process: each test starts from an empty one. */
    @Before
    fun emptyFirestore() {
        (FirebaseFirestore.getInstance().field("documents") as MutableMap<*, *>).clear()
        (FirebaseFirestore.getInstance().field("watchers") as MutableList<*>).clear()
    }

    /** A device with an id, which the app sends as its udid (Robolectric's has none), and a test WorkManager. */
    fun device(id: String = "d1") {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
    }

    /** The backend's data file [name], as the stand-in serves it. */
    fun data(name: String) = javaClass.getResource("/backend/data/$name.json")!!.readText()

    /** Runs the main looper until [done], while the stand-ins answer on their threads. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; log: $log" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Waits until the app's backend calls are answered and their callbacks have run, so that none reaches a later screen. */
    fun settle() {
        val retrofit = Proxy.getInvocationHandler(app.networkHandler.apiService.field("endpoints")).field("this$0") as Retrofit
        val calls = (retrofit.callFactory() as OkHttpClient).dispatcher()
        await { calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
    }

    /** Runs the main looper's clock on by [ms] at a time until [done], for the app's delayed steps. */
    fun later(ms: Long = 50, done: () -> Boolean = { true }) = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); done() }

    /** Waits for an alert (with [title], if given) to show and returns it. */
    fun dialog(title: String? = null): AlertDialog {
        later { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && (title == null || title == shadowOf(it).title) } == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** Taps the alert's positive button (OK, CALL...). */
    fun confirm(title: String? = null) {
        dialog(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the log holds [count] entries and returns them. */
    fun logged(count: Int = 1): List<String> {
        await { log.size >= count }
        return log.toList().also { log.clear() }
    }

    /** Points the app at a server on 127.0.0.1 other than the stand-in, which gives every request [answer]. */
    fun otherServer(answer: (HttpExchange) -> Unit): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { createContext("/") { answer(it); it.close() }; start() }
            .also { System.setProperty("ievent.baseUrl", "http://127.0.0.1:${it.address.port}/") }

    /** Runs [work] on the app's database off the main thread, as the app does. */
    fun <T> onDisk(work: AppDatabase.() -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { app.appDatabase.work() }.get(10, TimeUnit.SECONDS)

    /** Makes the backend answer from [json] instead of its data file [name]. */
    @Suppress("UNCHECKED_CAST")
    fun serve(name: String, json: String) {
        (backend.store.field("texts") as MutableMap<String, String>)[name] = json
    }

    @After
    fun stopStandIns() {
        backend.stop()
        linkedIn.stop()
    }
}

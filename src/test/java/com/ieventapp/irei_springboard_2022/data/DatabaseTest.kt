package com.ieventapp.irei_springboard_2022.data

import android.os.Looper
import androidx.room.Room
import com.prinonor.ievent_remastered.database.AppDatabase
import executors.AppExecutors
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The database exactly as AppModule builds it, the app's executors, and a way to let the disk
 * thread and the main looper finish what was handed to them.
 */
abstract class DatabaseTest {
    val db: AppDatabase = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
            AppDatabase::class.java, "ievent-remastered-database.db")
            .fallbackToDestructiveMigration()
            .build()
    val executors = AppExecutors()
    val log = mutableListOf<String>()

    /** Runs the disk executor dry, then the main looper, three times over for chained hand-offs. */
    fun settle() = repeat(3) {
        val latch = CountDownLatch(1)
        executors.diskIO().execute { latch.countDown() }
        check(latch.await(5, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Hands [work] to the disk thread, as the repositories do, and returns its result. */
    fun <T> onDisk(work: AppDatabase.() -> T): T {
        var result: Result<T>? = null
        executors.diskIO().execute { result = runCatching { db.work() } }
        settle()
        return result!!.getOrThrow()
    }

    @After
    fun closeDatabase() = db.close()
}

/*
 * Checks, adds, removes and lists bookmarked sessions through agendaBookmarkDao. Each call makes
 * one hop to the disk executor and one back to the main thread, so callbacks arrive after the work
 * is done. Writes go through change, which turns an SQLiteException into onError.
 */
package bookmark

import android.database.sqlite.SQLiteException
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.AgendaBookmark
import executors.AppExecutors

/**
 * The bookmarked sessions. The database work runs on the disk executor and every callback is
 * posted to the main thread.
 */
class BookmarkRepository(private val database: AppDatabase, private val appExecutors: AppExecutors) {

    interface BookmarkCheckCallback {
        fun onNotBookmarked()
        fun onBookmarked()
    }

    interface BookmarkChangeCallback {
        fun onSuccess()
        fun onError()
    }

    interface BookmarksCallback {
        fun onEmpty()
        fun onSucess(agendasFound: MutableList<AgendaBookmark>)
    }

    fun isBookmarked(sessionId: String, callback: BookmarkCheckCallback) {
        appExecutors.diskIO().execute {
            // getById gives null for a session never bookmarked.
            val bookmark = database.agendaBookmarkDao().getById(sessionId)
            appExecutors.mainThread().execute {
                if (bookmark != null) callback.onBookmarked() else callback.onNotBookmarked()
            }
        }
    }

    /**
     * A session that is already bookmarked fails on the primary key and is reported to onError.
     */
    fun addBookmark(bookmark: AgendaBookmark, callback: BookmarkChangeCallback) {
        change(callback) { database.agendaBookmarkDao().insert(bookmark) }
    }

    fun removeBookmark(bookmark: AgendaBookmark, callback: BookmarkChangeCallback) {
        change(callback) { database.agendaBookmarkDao().delete(bookmark) }
    }

    fun getBookmarks(callback: BookmarksCallback) {
        appExecutors.diskIO().execute {
            val bookmarks = database.agendaBookmarkDao().all
            appExecutors.mainThread().execute {
                // An empty table goes to onEmpty, so onSucess always gets at least one bookmark.
                if (bookmarks.isNotEmpty()) callback.onSucess(bookmarks) else callback.onEmpty()
            }
        }
    }

    /**
     * Runs write on the disk executor and reports its outcome once on the main thread.
     */
    private fun change(callback: BookmarkChangeCallback, write: () -> Unit) {
        appExecutors.diskIO().execute {
            val done = try {
                write()
                true
            } catch (e: SQLiteException) {
                false
            }
            appExecutors.mainThread().execute { if (done) callback.onSuccess() else callback.onError() }
        }
    }
}

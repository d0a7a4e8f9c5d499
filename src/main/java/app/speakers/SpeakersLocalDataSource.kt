/*
 * Serves and stores cached speakers through the database's speaker DAO, running every DAO call on
 * the disk executor and every callback on the main-thread executor. A read queries one advisor
 * group, then moves to the main thread to sort by orderId and report success or empty; it never
 * reports an error. A replace clears both advisor groups and inserts the new list before
 * signalling completion, while deleting a single group runs with no callback.
 */
package app.speakers

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.Speakers
import executors.AppExecutors

class SpeakersLocalDataSource(appDatabase: AppDatabase, appExecutors: AppExecutors) : SpeakersDataSource {

    private val appDatabase: AppDatabase
    private val appExecutors: AppExecutors
    override fun loadSpeakers(
        isNetworkAvailable: Boolean,
        isAdvisor: String,
        speakersCallback: SpeakersDataSource.SpeakersCallback
    ) {
        appExecutors.diskIO().execute(Runnable { fetchSpeakersByAdvisor(isAdvisor, speakersCallback) })
    }

    fun deleteAdvisorSpeakers(isAdvisor: String) {
        appExecutors.diskIO().execute(Runnable { deleteAdvisorSpeakersTask(isAdvisor) })
    }

    fun replaceSpeakers(
        speakerList: List<Speakers>,
        isAdvisor: String,
        completionCallback: SpeakersDataSource.CompletionCallback
    ) {
        appExecutors.diskIO().execute(Runnable { saveSpeakers(speakerList, completionCallback) })
    }

    private fun deleteAdvisorSpeakersTask(isAdvisor: String) {
        appDatabase.speakerDao().deleteByAdvisor(isAdvisor)
    }

    private fun fetchSpeakersByAdvisor(
        isAdvisor: String,
        speakersCallback: SpeakersDataSource.SpeakersCallback
    ) {
        val speakersList: List<Speakers> = appDatabase.speakerDao().getByAdvisor(isAdvisor)
        appExecutors.mainThread().execute(Runnable { dispatchSortedSpeakers(speakersList, speakersCallback) })
    }

    private fun dispatchSortedSpeakers(
        rows: List<Speakers>,
        speakersCallback: SpeakersDataSource.SpeakersCallback
    ) {
        if (rows.size > 0) {
            val sorted: List<Speakers> =
                rows.sortedWith(Comparator<Speakers> { a, b -> compareValues(a.orderId?.toInt(), b.orderId?.toInt()) })
            speakersCallback.onSuccess(sorted)
        } else {
            speakersCallback.onEmpty()
        }
    }

    private fun saveSpeakers(
        speakerList: List<Speakers>,
        completionCallback: SpeakersDataSource.CompletionCallback
    ) {
        // The cache holds both advisor groups, so both are replaced.
        appDatabase.speakerDao().deleteByAdvisor("0")
        // The deletes run before insertAll so the new rows are not removed, and completion is
        // posted only after the insert returns.
        appDatabase.speakerDao().deleteByAdvisor("1")
        appDatabase.speakerDao().insertAll(speakerList)
        appExecutors.mainThread().execute(Runnable { notifyComplete(completionCallback) })
    }

    private fun notifyComplete(completionCallback: SpeakersDataSource.CompletionCallback) {
        completionCallback.onComplete()
    }

    companion object {}

    init {
        this.appDatabase = appDatabase
        this.appExecutors = appExecutors
    }
}

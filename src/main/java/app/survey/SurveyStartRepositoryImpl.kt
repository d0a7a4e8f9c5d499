/*
 * Implements the survey-start contract on the local database. Each method runs its query or insert
 * on the disk executor and then posts the callback to the main thread, so database work stays off
 * the UI thread and results arrive on it.
 */
package app.survey

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.SurveyStarted
import executors.AppExecutors

class SurveyStartRepositoryImpl(
    private val database: AppDatabase,
    private val appExecutors: AppExecutors
) : SurveyStartRepository {

    override fun checkStarted(surveyId: String, callback: SurveyStartRepository.StatusCallback) {
        appExecutors.diskIO().execute {
            val started = database.surveyStartedDao().getById(surveyId)
            appExecutors.mainThread().execute {
                // A missing row (null) and a row whose started flag is false both count as not
                // started.
                if (started?.started == true) callback.onStarted() else callback.onNotStarted()
            }
        }
    }

    override fun markStarted(
        surveyStarted: SurveyStarted,
        callback: SurveyStartRepository.StartCallback
    ) {
        appExecutors.diskIO().execute {
            database.surveyStartedDao().insert(surveyStarted)
            appExecutors.mainThread().execute { callback.onStarted() }
        }
    }
}

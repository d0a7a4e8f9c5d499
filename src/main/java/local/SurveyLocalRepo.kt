package local

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import executors.AppExecutors

/**
 * The stored surveys and the answers given to them but not yet sent. The database work runs on
 * the disk executor and every callback is posted to the main thread.
 */
class SurveyLocalRepo(private val database: AppDatabase, private val executors: AppExecutors) {

    interface SurveyListCallback {
        fun onLoaded(surveys: MutableList<Survey>)
        fun onEmpty()
    }

    interface SingleSurveyCallback {
        fun onEmpty()
        fun onLoaded(survey: Survey?)
    }

    interface CompletionCallback {
        fun onComplete()
    }

    interface SaveCallback {
        fun onSaved()
    }

    fun syncSurveys(callback: SurveyListCallback) {
        executors.diskIO().execute {
            val surveys = database.surveyDao().allSurveys
            executors.mainThread().execute {
                if (surveys.isNotEmpty()) callback.onLoaded(surveys) else callback.onEmpty()
            }
        }
    }

    fun loadSurvey(surveyId: String, callback: SingleSurveyCallback) {
        executors.diskIO().execute {
            val survey = database.surveyDao().getSurveyById(surveyId)
            executors.mainThread().execute {
                if (survey != null) callback.onLoaded(survey) else callback.onEmpty()
            }
        }
    }

    fun saveSurvey(survey: Survey, callback: CompletionCallback) {
        executors.diskIO().execute {
            database.surveyDao().insert(survey)
            executors.mainThread().execute { callback.onComplete() }
        }
    }

    fun saveSurveys(surveys: List<Survey>, callback: CompletionCallback) {
        executors.diskIO().execute {
            database.surveyDao().insertAll(surveys)
            executors.mainThread().execute { callback.onComplete() }
        }
    }

    /**
     * Called once the server has accepted the answers of this survey: the stored survey and its
     * answers are dropped, as SubmitSurveyWorker does after an upload.
     */
    fun deleteSurvey(surveyId: String) {
        executors.diskIO().execute { database.surveyDao().deleteById(surveyId) }
    }

    /**
     * Adds the answer to the stored survey's questionsToSubmit and takes its status from the
     * helper. An unknown survey is left alone and the callback is not called.
     */
    fun saveAnswer(
        submitAnswerHelper: SubmitAnswerHelper,
        questionList: List<QuestionDataItem>?,
        callback: SaveCallback
    ) {
        executors.diskIO().execute {
            val survey = submitAnswerHelper.surveyId?.let { database.surveyDao().getSurveyById(it) }
            if (survey != null) {
                val answers = survey.questionsToSubmit ?: ArrayList()
                answers.add(QuestionsItem(submitAnswerHelper.answerIds, submitAnswerHelper.questionId, submitAnswerHelper.text))
                survey.questionsToSubmit = answers
                survey.surveyStatus = submitAnswerHelper.status.toString()
                database.surveyDao().insert(survey)
                executors.mainThread().execute { callback.onSaved() }
            }
        }
    }
}

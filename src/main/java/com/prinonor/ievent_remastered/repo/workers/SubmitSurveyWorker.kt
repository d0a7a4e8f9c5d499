/*
 * Sends stored survey answers marked pending to the server as a WorkManager job, one survey per
 * request, and removes each survey from the local database after a 200 response. doWork collects
 * the pending surveys, fills one SubmitAnswerHelper with the device id and, when a user profile
 * exists, the attendee id. It then hands the list to finishSubmission, which turns the failure
 * flag from submitSurveyAnswers into success or retry. The helper object is shared by all requests
 * in a run, and only questionsToSubmit and surveyId are overwritten per survey. An exception
 * anywhere in doWork yields failure.
 */
package com.prinonor.ievent_remastered.repo.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import ads.schedule.DeviceUtils
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey

class SubmitSurveyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val tag = SubmitSurveyWorker::class.java.simpleName

    /**
     * Null means the context is not an IEventApp, and every chained database or network access
     * below then does nothing.
     */
    private fun getApp(): IEventApp? {
        return if (applicationContext is IEventApp) {
            applicationContext as IEventApp
        } else {
            null
        }
    }

    private fun finishSubmission(list: List<Survey>, helper: SubmitAnswerHelper): Result {
        // A false return from submitSurveyAnswers means every attempted request got 200, so the
        // work succeeds.
        return if (!submitSurveyAnswers(list, helper)) {
            Log.d(tag, "doWork() -> result success")
            Result.success()
        } else {
            Log.d(tag, "doWork() -> result retry")
            Result.retry()
        }
    }

    // Returns true when a submission failed and the work should be retried
    private fun submitSurveyAnswers(list: List<Survey>, helper: SubmitAnswerHelper): Boolean {
        var retry = false
        for (survey in list) {
            // A missing app or network handler skips the survey without marking retry, so such a
            // run ends in success with nothing uploaded.
            getApp()?.networkHandler?.let { networkHandler ->
                helper.questionsToSubmit = survey.questionsToSubmit
                helper.surveyId = survey.surveyId

                // A thrown network exception is not handled here; it propagates to doWork, which
                // returns failure.
                val response = networkHandler.apiService.submitAnswer("survey/submit_answer/48", null, helper)

                // Only exactly 200 deletes the row. The first other code sets retry and the loop
                // stops, so later surveys wait for the next run: of pending surveys A, B and C, a
                // 404 on A leaves all three stored.
                if (response.code() == 200) {
                    getApp()?.appDatabase?.surveyDao()?.deleteById(survey.surveyId)
                }else{
                    retry = true
                }
            }
            if (retry) {
                break
            }
        }

        return retry
    }

    override fun doWork(): Result {
        Log.d(tag, "doWork() -> called")
        try {
            getApp()?.appDatabase?.surveyDao()?.getAllSurveys()?.let { storedSurveys ->
                val list: MutableList<Survey> = mutableListOf()

                for (survey in storedSurveys) {
                    // The comparison is case-sensitive because ignoreCase is false.
                    if (survey.surveyStatus.equals("pending", false)) {
                        list.add(survey)
                    }
                }

                if (list.isEmpty()) {
                    return Result.success().also { Log.d(tag, "doWork() -> result success") }
                } else {
                    val helper = SubmitAnswerHelper()
                    helper.uId = ""
                    helper.aId = ""

                    getApp()?.appDatabase?.userProfileDao()?.getUserProfile()?.let { profile ->
                        // Submit once, with the device id and the attendee id set
                        helper.uId = DeviceUtils.getDeviceId(getApp())

                        // An attendeeId of 0 or below leaves aId empty. An id of 7 becomes "7".
                        helper.aId = (profile.takeIf { it.attendeeId > 0 })?.attendeeId?.toString() ?: ""
                        return finishSubmission(list, helper)
                    }

                    // No user profile was found, so only the device id is filled in and aId
                    // remains empty.
                    helper.uId = DeviceUtils.getDeviceId(getApp())
                    return finishSubmission(list, helper)
                }
            }
            // Also returned when the app, the database or the survey list is null.
            return Result.success()
        }catch (e: Exception){
            Log.d(tag, "doWork() -> inside catch()")
            return Result.failure()
        }
    }
}

/*
 * Sends locally stored poll answers whose status is pending to the server as a WorkManager job,
 * one poll per request, and deletes each poll from the local database once its request returns
 * 200. doWork filters the stored polls and builds one SubmitAnswerHelper with the device id and,
 * when a user profile exists, the attendee id. It then calls finishSubmission, which turns the
 * boolean from submitPollAnswers into success or retry. The same helper is reused for every poll,
 * and only its question and poll fields change between requests. Any exception thrown along the
 * way ends the run with failure.
 */
package com.prinonor.ievent_remastered.repo.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import ads.schedule.DeviceUtils
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper

class SubmitPollsWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val tag = SubmitPollsWorker::class.java.simpleName

    /**
     * Returns null when the application object is not an IEventApp, and then every database and
     * network step below is skipped.
     */
    private fun getApp(): IEventApp? {
        return if (applicationContext is IEventApp) {
            applicationContext as IEventApp
        } else {
            null
        }
    }

    private fun finishSubmission(list: List<Poll>, helper: SubmitAnswerHelper): Result {
        // submitPollAnswers returns true on failure, so the negation maps "no failure" to success.
        return if (!submitPollAnswers(list, helper)) {
            Log.d(tag, "doWork() -> result success")
            Result.success()
        } else {
            Log.d(tag, "doWork() -> result retry")
            Result.retry()
        }
    }

    // Returns true when a submission failed and the work should be retried
    private fun submitPollAnswers(list: List<Poll>, helper: SubmitAnswerHelper): Boolean {
        var retry = false
        for (poll in list) {
            // With no app or network handler the poll is skipped and retry stays false, so the run
            // can report success with nothing sent.
            getApp()?.networkHandler?.let { networkHandler ->
                helper.questionsToSubmit = poll.questionsToSubmit
                helper.pollId = poll.pollId

                // The call runs synchronously on the worker thread, and an exception here reaches
                // the catch in doWork and fails the whole run.
                val response = networkHandler.apiService.submitAnswer("polls/submit_answer/48", null, helper)

                // Any other code, including other 2xx codes, counts as a failure. With three
                // pending polls where the second gets 500, the first is deleted, the loop stops
                // and the third is not sent; a later run finds the two still stored.
                if (response.code() == 200) {
                    getApp()?.appDatabase?.pollDao()?.deleteById(poll.pollId)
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
            getApp()?.appDatabase?.pollDao()?.getAllPolls()?.let { storedPolls ->
                val list: MutableList<Poll> = mutableListOf()

                for (poll in storedPolls) {
                    // ignoreCase is false, so only the exact lowercase status matches.
                    if (poll.pollStatus.equals("pending", false)) {
                        list.add(poll)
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

                        // If attendeeId is 0, aId stays empty. If it is 42, the result is "42".
                        helper.aId = (profile.takeIf { it.attendeeId > 0 })?.attendeeId?.toString() ?: ""
                        return finishSubmission(list, helper)
                    }

                    // Without a user profile the device id is still sent, and aId keeps the empty
                    // value set above.
                    helper.uId = DeviceUtils.getDeviceId(getApp())
                    return finishSubmission(list, helper)
                }
            }
            // Reached when the app, the database or the poll list is unavailable, and the run
            // still reports success.
            return Result.success()
        }catch (e: Exception){
            Log.d(tag, "doWork() -> inside catch()")
            return Result.failure()
        }
    }
}

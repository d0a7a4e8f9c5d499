/*
 * Uploads one stored analytics tracking record to the reporting endpoint as a WorkManager job and
 * deletes it locally when the server answers 200. doWork takes the record id from input data under
 * analytics_input_data and loads the record with the analytics DAO. It sends the record through
 * uploadAnalytics, which places it as the only Data entry in an UploadAnalyticsRequest. Any
 * non-200 answer, a missing input or an exception leads to retry.
 */
package com.prinonor.ievent_remastered.repo.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ads.schedule.Logger
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.api_requests.Data
import com.prinonor.ievent_remastered.models.api_requests.UploadAnalyticsRequest
import retrofit2.Response
import okhttp3.ResponseBody

class UploadAnalyticsWorker (appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val tag = UploadAnalyticsWorker::class.java.simpleName

    private fun getApp(): IEventApp? {
        return if (applicationContext is IEventApp) {
            applicationContext as IEventApp
        } else {
            null
        }
    }

    /**
     * Gives back the server response, or null when the app or its network handler is missing.
     */
    private fun uploadAnalytics(analytics: Analytics?): Response<ResponseBody>? {
        var response: Response<ResponseBody>? = null

        getApp()?.networkHandler?.let { networkHandler ->
            val list: MutableList<Data> = mutableListOf()

            list.add(
                Data(
                    eventId = analytics?.eventId,
                    trackingType = analytics?.trackingType,
                    keyword = analytics?.keyword,
                    device = analytics?.device,
                    udId = analytics?.udId
                )
            )

            response = networkHandler.uploadAnalytics("reporting/itrack.php", null, UploadAnalyticsRequest(list))

            Logger.debug(tag, "in upload(), response.code: ${response?.code()}")
            Logger.debug(tag, "in upload(), response: $response")
        }?: return null

        return response
    }

    override fun doWork(): Result {
        try {
            val id: String? = inputData.getString("analytics_input_data")
            // Defaulting to retry covers the cases where the id, the app or the DAO is null and no
            // upload happens.
            var result: Result = Result.retry()

            id?.let { _id ->
                getApp()?.appDatabase?.analyticsDao()?.let { analyticsDao ->
                    val analytics = analyticsDao.getAnalytics(_id)
                    Logger.debug(tag, "in upload(), uuid: ${analytics.uuid}")
                    Logger.debug(tag, "Result: $analytics")

                    // If uploadAnalytics returned null, !! throws and the catch turns that into
                    // retry.
                    uploadAnalytics(analytics)!!.let { response ->
                        result = if (response.code() == 200) {
                            // The local row is removed only after a 200, so the record survives
                            // any failed attempt and is sent again on retry.
                            analyticsDao.delete(analytics)
                            Result.success()
                        } else {
                            Result.retry()
                        }
                    }

                }
            }

            return result
        }catch (e: Exception){
            return Result.retry()
        }
    }
}

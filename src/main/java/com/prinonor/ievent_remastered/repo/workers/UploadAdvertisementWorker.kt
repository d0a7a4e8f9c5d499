/*
 * Uploads one stored advertisement tracking record to the reporting endpoint as a WorkManager job
 * and removes it from the local database on a 200 response. doWork reads the record id from the
 * input data under the key advertisement_input_data and loads the record through the advertisement
 * DAO. It passes the record to uploadAdvertisement, which wraps it as the single DataItem of an
 * UploadAdvertisementRequest. Every outcome other than a 200 response, including thrown
 * exceptions, is reported as retry.
 */
package com.prinonor.ievent_remastered.repo.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ads.schedule.Logger
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.api_requests.DataItem
import com.prinonor.ievent_remastered.models.api_requests.UploadAdvertisementRequest
import retrofit2.Response
import okhttp3.ResponseBody

class UploadAdvertisementWorker (appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val tag = UploadAdvertisementWorker::class.java.simpleName

    private fun getApp(): IEventApp? {
        return if (applicationContext is IEventApp) {
            applicationContext as IEventApp
        } else {
            null
        }
    }

    /**
     * Returns the server response, or null when there is no app or network handler; a null record
     * is sent with every field null.
     */
    private fun uploadAdvertisement(advertisements: Advertisements?): Response<ResponseBody>? {
        var response: Response<ResponseBody>? = null

        getApp()?.networkHandler?.let { networkHandler ->
            val list: MutableList<DataItem> = mutableListOf()

            list.add(
                DataItem(
                    eventId = advertisements?.eventId,
                    trackingType = advertisements?.trackingType,
                    device = advertisements?.device,
                    udId = advertisements?.udId,
                    type = advertisements?.type,
                    ad_id = advertisements?.adId
                )
            )

            response = networkHandler.uploadAdvertisement("reporting/itrack.php", null, UploadAdvertisementRequest(list))

            Logger.debug(tag, "in upload(), response.code: ${response?.code()}")
            Logger.debug(tag, "in upload(), response: $response")
        }?: return null

        return response
    }

    override fun doWork(): Result {
        try {
            val id: String? = inputData.getString("advertisement_input_data")
            // Starting from retry means a missing id, app or DAO ends the run with retry rather
            // than success.
            var result: Result = Result.retry()

            id?.let { _id ->
                getApp()?.appDatabase?.advertisementDao()?.let { advertisementDao ->
                    val advertisements = advertisementDao.getAdvertisement(_id)
                    Logger.debug(tag, "in upload(), uuid: ${advertisements.uuid}")
                    Logger.debug(tag, "Result: $advertisements")

                    // A null return makes !! throw, and the catch below turns that into retry.
                    uploadAdvertisement(advertisements)!!.let { response ->
                        result = if (response.code() == 200) {
                            // The row is deleted only after the server answered 200, so a retried
                            // run sends the same record again.
                            advertisementDao.delete(advertisements)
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

package com.prinonor.ievent_remastered.network

import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.config.AppConfig
import app.data.UserProvider
import app.data.UserSessionRepository
import app.upload.UploadResultHelper
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.api_requests.UploadAdvertisementRequest
import com.prinonor.ievent_remastered.models.api_requests.UploadAnalyticsRequest
import com.prinonor.ievent_remastered.repo.workers.UploadAdvertisementWorker
import com.prinonor.ievent_remastered.repo.workers.UploadAnalyticsWorker
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's way to the event backend. The base URL is AppConfig.baseUrl unless the system property
 * "ievent.baseUrl" names another; it is read when the backend is first called. Callbacks are
 * delivered on the main thread.
 */
class NetworkHandler(
    private val app: IEventApp,
    private val userSessionRepo: UserSessionRepository,
    private val authRepository: UserProvider,
    private val uploadResultHelper: UploadResultHelper
) {

    val apiService: ApiService by lazy {
        ApiService(Retrofit.Builder()
            .baseUrl(System.getProperty("ievent.baseUrl") ?: AppConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(ContextCompat.getMainExecutor(app))
            .build())
    }

    /**
     * Uploads tracked events and waits for the answer; for workers only.
     */
    fun uploadAnalytics(url: String, headers: Map<String, String>?, request: UploadAnalyticsRequest): Response<ResponseBody>? {
        return apiService.submitAnswer(url, headers, request)
    }

    fun uploadAdvertisement(url: String, headers: Map<String, String>?, request: UploadAdvertisementRequest): Response<ResponseBody>? {
        return apiService.submitAnswer(url, headers, request)
    }

    /**
     * Hands the stored row to UploadAnalyticsWorker, which uploads it and then deletes it.
     */
    fun sendAnalytics(analytics: Analytics) {
        upload(UploadAnalyticsWorker::class.java, "analytics_input_data", analytics.uuid)
    }

    fun sendAdvertisements(advertisements: Advertisements) {
        upload(UploadAdvertisementWorker::class.java, "advertisement_input_data", advertisements.uuid)
    }

    private fun upload(worker: Class<out ListenableWorker>, key: String, uuid: String) {
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(worker)
            .setInputData(Data.Builder().putString(key, uuid).build())
            .build())
    }
}

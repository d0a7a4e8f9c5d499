/*
 * Moves app configuration records between the database and callers. Each read or write runs on the
 * disk I/O executor, then posts the result or a completion to the main thread. Every public method
 * follows the same path: it schedules a private query or write step on disk I/O, which hands off
 * to a private deliver or notify step that invokes the caller's callback. Reads come from the
 * image DAO or the app interface DAO, and the share data, global settings and auth tuple all come
 * from the app interface table.
 */
package app.data2

import app.auth.AuthImagesTuple
import executors.AppExecutors
import app.microsite.MicrositeLoader
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.GlobalSettings

class AppDataRepository(private val mDb: AppDatabase, private val mExecutors: AppExecutors) {

    /**
     * Completion signal for saves, invoked on the main thread only after the insert has returned.
     */
    interface DoneCallback {
        fun onDone()
    }

    interface ImagesCallback {
        fun onImagesLoaded(appImages: AppImagesResponse?)
    }

    interface InterfaceCallback {
        fun onInterfaceLoaded(appInterface: AppInterfaceResponse?)
    }

    interface SettingsCallback {
        fun onSettingsLoaded(auth: AuthImagesTuple?)
    }

    interface GlobalSettingsCallback {
        fun onGlobalSettingsLoaded(globalSettings: GlobalSettings?)
    }

    fun onAppImages(appImages: AppImagesResponse) {}

    /**
     * The callback receives the share part of the stored interface record on the main thread.
     */
    fun loadShare(callback: MicrositeLoader.MicrositeCallback) {
        mExecutors.diskIO().execute { queryShare(callback) }
    }

    private fun queryShare(callback: MicrositeLoader.MicrositeCallback) {
        val appInterfaceResponse = mDb.appInterfaceResponseDao().query()
        mExecutors.mainThread().execute { deliverShare(callback, appInterfaceResponse) }
    }

    private fun deliverShare(callback: MicrositeLoader.MicrositeCallback, data: AppInterfaceResponse?) {
        // When no interface record is stored, the callback is still invoked, with a null share.
        callback.onMicrositeLoaded(data?.share)
    }

    fun saveAppImages(appImages: AppImagesResponse, callback: DoneCallback) {
        mExecutors.diskIO().execute { writeAppImages(appImages, callback) }
    }

    private fun writeAppImages(appImages: AppImagesResponse, callback: DoneCallback) {
        // The main-thread post comes after the insert, so if the insert throws on the disk thread,
        // onDone is never called.
        mDb.imageDao().insert(appImages)
        mExecutors.mainThread().execute { notifyImagesSaved(callback) }
    }

    private fun notifyImagesSaved(callback: DoneCallback) {
        callback.onDone()
    }

    fun saveAppInterface(appInterface: AppInterfaceResponse, callback: DoneCallback) {
        mExecutors.diskIO().execute { writeAppInterface(appInterface, callback) }
    }

    private fun writeAppInterface(appInterface: AppInterfaceResponse, callback: DoneCallback) {
        mDb.appInterfaceResponseDao().insert(appInterface)
        mExecutors.mainThread().execute { notifyInterfaceSaved(callback) }
    }

    private fun notifyInterfaceSaved(callback: DoneCallback) {
        callback.onDone()
    }

    fun loadAppImages(callback: ImagesCallback) {
        mExecutors.diskIO().execute { queryAppImages(callback) }
    }

    private fun queryAppImages(callback: ImagesCallback) {
        val appImages = mDb.imageDao().query()
        mExecutors.mainThread().execute { deliverAppImages(callback, appImages) }
    }

    private fun deliverAppImages(callback: ImagesCallback, appImages: AppImagesResponse?) {
        callback.onImagesLoaded(appImages)
    }

    fun loadAppInterface(callback: InterfaceCallback) {
        mExecutors.diskIO().execute { queryAppInterface(callback) }
    }

    private fun queryAppInterface(callback: InterfaceCallback) {
        val appInterface = mDb.appInterfaceResponseDao().query()
        mExecutors.mainThread().execute { deliverAppInterface(callback, appInterface) }
    }

    private fun deliverAppInterface(callback: InterfaceCallback, appInterface: AppInterfaceResponse?) {
        callback.onInterfaceLoaded(appInterface)
    }

    fun loadConfig(callback: SettingsCallback) {
        mExecutors.diskIO().execute { queryConfig(callback) }
    }

    private fun queryConfig(callback: SettingsCallback) {
        // Uses its own DAO query that yields an AuthImagesTuple instead of loading the full
        // interface record.
        val auth = mDb.appInterfaceResponseDao().queryAuth()
        mExecutors.mainThread().execute { deliverConfig(callback, auth) }
    }

    private fun deliverConfig(callback: SettingsCallback, auth: AuthImagesTuple?) {
        callback.onSettingsLoaded(auth)
    }

    fun loadGlobalSettings(callback: GlobalSettingsCallback) {
        mExecutors.diskIO().execute { queryGlobalSettings(callback) }
    }

    private fun queryGlobalSettings(callback: GlobalSettingsCallback) {
        val appInterfaceResponse = mDb.appInterfaceResponseDao().query()
        mExecutors.mainThread().execute { deliverGlobalSettings(appInterfaceResponse, callback) }
    }

    private fun deliverGlobalSettings(appInterfaceResponse: AppInterfaceResponse?, callback: GlobalSettingsCallback) {
        // Unlike the other loads, nothing is delivered when no interface record is stored, so the
        // callback may never run. A stored record whose globalSettings is null still calls it with
        // null.
        appInterfaceResponse?.let { callback.onGlobalSettingsLoaded(it.globalSettings) }
    }
}

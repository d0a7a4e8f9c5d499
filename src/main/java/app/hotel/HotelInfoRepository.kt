/*
 * Loads and saves hotel info through the hotel DAO. The database call runs on the disk I/O
 * executor, and the callback is then invoked on the main thread. A load delivers null when nothing
 * is stored, and a save reports through SaveCallback only after the insert returns.
 */
package app.hotel

import executors.AppExecutors
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.HotelInfoResponse

class HotelInfoRepository(
    private val mDb: AppDatabase,
    private val mExecutors: AppExecutors
) {

    fun loadHotelInfo(callback: HotelInfoCallback) {
        mExecutors.diskIO().execute { queryHotelInfo(callback) }
    }

    private fun queryHotelInfo(callback: HotelInfoCallback) {
        val hotelInfo = mDb.hotelDao().query()
        mExecutors.mainThread().execute { deliverHotelInfo(callback, hotelInfo) }
    }

    private fun deliverHotelInfo(callback: HotelInfoCallback, hotelInfo: HotelInfoResponse?) {
        callback.onLoaded(hotelInfo)
    }

    fun saveHotelInfo(hotelInfoData: HotelInfoResponse, callback: SaveCallback) {
        mExecutors.diskIO().execute { writeHotelInfo(hotelInfoData, callback) }
    }

    private fun writeHotelInfo(hotelInfoData: HotelInfoResponse, callback: SaveCallback) {
        // If the insert throws, the main-thread hand-off is skipped and onSaved never runs.
        mDb.hotelDao().insert(hotelInfoData)
        mExecutors.mainThread().execute { notifyHotelInfoSaved(callback) }
    }

    private fun notifyHotelInfoSaved(callback: SaveCallback) {
        callback.onSaved()
    }

    interface HotelInfoCallback {
        fun onLoaded(hotelInfo: HotelInfoResponse?)
    }

    interface SaveCallback {
        fun onSaved()
    }
}

/*
 * Fetches the event hotel from the backend and uses the local repository as both copy and
 * fallback. A reply with a hotel is stored and delivered, and a reply without one reports empty. A
 * failed request falls back to the stored copy.
 */
package hotelinfo

import app.hotel.HotelInfoRepository
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.network.NetworkHandler

class HotelRepositoryImpl(
    private val networkHandler: NetworkHandler,
    private val hotelInfoLocalRepo: HotelInfoRepository
) : HotelRepository {

    override fun loadHotelInfo(callback: HotelRepository.Callback) {
        networkHandler.apiService.get("api/v1/hotel/get-hotel?event_id=48", null, null,
            JsonCallback(HotelInfoResponse::class.java, { hotelInfo ->
                if (hotelInfo.hotel == null) {
                    callback.onEmpty()
                } else {
                    hotelInfoLocalRepo.saveHotelInfo(hotelInfo, object : HotelInfoRepository.SaveCallback {
                        override fun onSaved() {}
                    })
                    // Delivered right after the save is requested, not from onSaved, so the caller
                    // never waits for the local write to finish.
                    callback.onSuccess(hotelInfo)
                }
            }, { message ->
                hotelInfoLocalRepo.loadHotelInfo(object : HotelInfoRepository.HotelInfoCallback {
                    override fun onLoaded(hotelInfo: HotelInfoResponse?) {
                        if (hotelInfo != null) callback.onSuccess(hotelInfo) else callback.onError(message)
                    }
                })
            }))
    }
}

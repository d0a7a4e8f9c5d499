package hotelinfo

import com.prinonor.ievent_remastered.models.HotelInfoResponse

/**
 * The event hotel from the backend; the stored one is offered when the backend can't give it.
 */
interface HotelRepository {

    interface Callback {
        fun onError(message: String)
        fun onEmpty()
        fun onSuccess(hotelResponse: HotelInfoResponse)
    }

    fun loadHotelInfo(callback: Callback)
}

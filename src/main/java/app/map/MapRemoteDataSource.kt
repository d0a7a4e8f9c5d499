/*
 * Fetches the location from the server through the network handler's generic GET call and turns
 * the JSON reply into a callback result. RemoteLocationCallback receives the asynchronous reply,
 * maps the body into a LocationResponse and passes its map item on. Bad statuses, parse or read
 * failures and transport failures end in onError; a null mapping result ends in onEmpty.
 */
package app.map

import ads.schedule.JsonMapper
import ads.schedule.Logger
import com.prinonor.ievent_remastered.models.LocationResponse
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class MapRemoteDataSource(
    appExecutors: AppExecutors,
    private val mNetworkHandler: NetworkHandler
) : LocationDataSource {

    override fun loadLocation(forceRefresh: Boolean, callback: LocationDataSource.LocationCallback) {
        // forceRefresh is not used, so each call sends the same request and hands the reply to
        // RemoteLocationCallback.
        mNetworkHandler.apiService.get("api/v1/map/getlisting?event_id=48", null, null, RemoteLocationCallback(callback))
    }

    private class RemoteLocationCallback(
        private val callback: LocationDataSource.LocationCallback
    ) : Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // A missing body or any status other than 200 goes to onError with the error body
            // text, or the status text when there is no error body.
            if (response.body() == null || response.code() != 200) {
                Logger.debug(logTag, "responseCode(): " + response.code())
                val message = response.errorBody()?.string()
                callback.onError(message ?: response.message())
                return
            }

            try {
                Logger.debug(logTag, "ProfileRepository#getYourFriends(): " + response.body())
                // string() reads the whole body, and a read failure throws the IOException caught
                // below.
                val body = response.body()!!.string()
                val jsonObject = JSONObject(body)
                // JsonMapper may return null, which is reported as onEmpty rather than as an
                // error.
                val locationResult = JsonMapper.fromJson(jsonObject, LocationResponse::class.java)
                if (locationResult != null) {
                    callback.onLocation(locationResult.map!!)
                } else {
                    callback.onEmpty()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                callback.onError(response.message())
            } catch (e: IOException) {
                e.printStackTrace()
                callback.onError(response.message())
            }
        }

        /**
         * Network or conversion failures pass the throwable's localized message to onError.
         */
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable) {
            callback.onError(t.localizedMessage)
        }
    }

    companion object {
        private val logTag: String = MapRemoteDataSource::class.java.simpleName
    }
}

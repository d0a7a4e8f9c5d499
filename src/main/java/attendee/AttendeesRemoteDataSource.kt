/*
 * Fetches the attendee list and performs login over HTTP through the network handler's API
 * service, translating Retrofit outcomes into AttendeeDataSource callbacks. The list call parses a
 * 200 body as JSON, maps it to AttendeesResponse, and reports success, empty or error. Transport
 * failures and non-2xx statuses both end in onError. Login sends the caller's query map to the
 * login endpoint and reports success without reading any body.
 */
package attendee

import com.prinonor.ievent_remastered.models.AttendeesResponse
import com.prinonor.ievent_remastered.network.NetworkHandler
import ads.schedule.JsonMapper
import ads.schedule.Logger
import executors.AppExecutors
import okhttp3.ResponseBody
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Remote Data Source
 */
class AttendeesRemoteDataSource constructor(appExecutors: AppExecutors,
                                            private val mNetworkHandler: NetworkHandler) : AttendeeDataSource {

    override fun getAttendee(id: String?, callback: AttendeeDataSource.GetAttendeeCallback) {
    }

    override fun loadAttendees(refresh: Boolean, callback: AttendeeDataSource.LoadResponseCallback) {

        // The query string is fixed, so each call requests the same filtered list sorted by last
        // name.
        mNetworkHandler.apiService.get("api/v1/attendee/list?enable=0&event_id=48&sort_by=last_name&order_by=ASC", null, null, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only a 200 with a body is parsed. A non-2xx status is reported as an error with
                // its status text. Only another 2xx code, or a 200 without a body, reaches the last
                // branch.
                if (response.body() != null && response.code() == 200) {
                    try {
                        // This logs the body object itself, not its text, so the stream is still
                        // unread when string() is called below.
                        Logger.debug(TAG, "ProfileRepository#getYourFriends(): " + response.body())
                        // An OkHttp body can be consumed only once. string() consumes it and may
                        // throw IOException, which is caught below.
                        val responseBody = response.body()!!.string()
                        val jsonBody = JSONObject(responseBody)
                        // JSONObject throws JSONException on malformed text. The mapper's result
                        // is still null-checked before use.
                        val attendeesResponse = JsonMapper.fromJson(jsonBody, AttendeesResponse::class.java)

                        // A parsed reply with an empty data list counts as onEmpty, not success,
                        // and that makes the repository clear its cache.
                        if (attendeesResponse != null && !attendeesResponse.data.isEmpty()) {
                            callback.onSuccess(attendeesResponse)
                        } else {
                            callback.onEmpty()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // Parse and read failures report the response's status message, not the
                        // exception text.
                        callback.onError(response.message())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.onError(response.message())
                    }
                } else if (!response.isSuccessful) {
                    // The error body is not read here; only the HTTP status message reaches the
                    // caller.
                    callback.onError(response.message())
                } else {
                    Logger.debug(TAG, "responseCode(): " + response.code())
                    // In Retrofit a successful response has no error body, so this branch normally
                    // falls back to the status message.
                    val errorMessage = if (response.errorBody() != null) response.errorBody()!!.string() else null
                    callback.onError(errorMessage ?: response.message())
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network-level failures land here, and the repository then falls back to cached
                // data.
                callback.onError(t.localizedMessage)
            }
        })
    }

    override fun login(queryMap: HashMap<String, Any>, callback: AttendeeDataSource.LoginCallback) {

        mNetworkHandler.apiService.post("api/v1/user/login", null, queryMap, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any 2xx counts as a successful login. The body is not parsed, and onSuccess gets
                // null.
                if (response.isSuccessful) {
                    try {
                        callback.onSuccess(null)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callback.onError(response.message())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.onError(response.message())
                    }
                } else {
                    Logger.debug(TAG, "responseCode(): " + response.code())
                    // When the server sends an error body, its text is passed on as the message.
                    val errorMessage = if (response.errorBody() != null) response.errorBody()!!.string() else null
                    callback.onError(errorMessage!!)
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onError(t.localizedMessage)
            }
        })
    }

    companion object {
        /**
         * The simple class name is used as the log tag.
         */
        private val TAG = AttendeesRemoteDataSource::class.java.simpleName
    }

}

/*
 * Fetches the full speaker list for a fixed event from the API through the network handler's
 * service and turns the reply into one callback outcome. A 200 response with a body is parsed as
 * JSON into SpeakerResponse. Non-empty data goes to onSuccess, and a null or empty parse result
 * goes to onEmpty. A parse or read failure goes to onError with the HTTP status message, and a
 * transport failure reports the throwable's message. No filtering or sorting by advisor happens
 * here; the repository does that.
 */
package app.speakers

import ads.schedule.JsonMapper
import ads.schedule.Logger
import com.prinonor.ievent_remastered.models.SpeakerResponse
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors
import okhttp3.ResponseBody
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpeakersRemoteDataSource(appExecutors: AppExecutors, networkHandler: NetworkHandler) : SpeakersDataSource {

    private val networkHandler: NetworkHandler

    override fun loadSpeakers(
        isNetworkAvailable: Boolean,
        isAdvisor: String,
        speakersCallback: SpeakersDataSource.SpeakersCallback
    ) {
        networkHandler.apiService.get(
            "api/v1/speaker/get-speakers-agenda?event_id=48",
            null, null, object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // localizedMessage can be null, so the throwable's toString is the fallback
                    // text.
                    speakersCallback.onError(t.localizedMessage ?: t.toString())
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val body = response.body()
                    // A 200 response with a null body falls through to the error branch below.
                    if (body != null && response.code() == 200) {
                        try {
                            Logger.debug(TAG, "ProfileRepository#getYourFriends(): $body")
                            // The body is read once by string(), and response.body() returns the
                            // same object checked above, so the non-null assertion holds.
                            val speakerResponse = JsonMapper.fromJson(
                                JSONObject(response.body()!!.string()), SpeakerResponse::class.java
                            )
                            if (speakerResponse != null && !speakerResponse.data.isEmpty()) {
                                speakersCallback.onSuccess(speakerResponse.data)
                            } else {
                                speakersCallback.onEmpty()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            speakersCallback.onError(response.message())
                        } catch (e: IOException) {
                            e.printStackTrace()
                            speakersCallback.onError(response.message())
                        }
                    } else {
                        Logger.debug(TAG, "responseCode(): " + response.code())
                        // Non-200 responses pass the raw error body text to the caller, or the
                        // status message when there is none (another 2xx).
                        speakersCallback.onError(response.errorBody()?.string() ?: response.message())
                    }
                }
            })
    }

    companion object {
        private val TAG: String = SpeakersRemoteDataSource::class.java.simpleName
    }

    init {
        this.networkHandler = networkHandler
    }
}

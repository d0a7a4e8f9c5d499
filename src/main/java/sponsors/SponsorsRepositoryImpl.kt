/*
 * Loads sponsor categories from the API and falls back to the local store when the request fails
 * or gives no usable body. A 200 response with a body is parsed into SponsorsResponse and reported
 * as loaded or empty by its category count. It is then saved locally whatever it contains. Parse
 * or read failures report the HTTP status message as an error. Non-200 responses and transport
 * failures read the local copy, and report the original message only if nothing is stored.
 */
package sponsors

import ads.schedule.JsonMapper
import ads.schedule.Logger
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.SponsorsResponse
import com.prinonor.ievent_remastered.network.NetworkHandler
import sponsorlocal.SponsorsLocalRepository
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SponsorsRepositoryImpl(
    app: IEventApp,
    private val networkHandler: NetworkHandler,
    sponsorsLocalRepo: SponsorsLocalRepository,
) : SponsorsRepository {

    companion object {
        private val TAG = SponsorsRepositoryImpl::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
    }

    override fun fetchSponsors(callback: SponsorsRepository.SponsorsCallback) {
        // The event id is fixed in the query string, so every call fetches the same event's
        // sponsors.
        networkHandler.apiService.get("api/v1/sponsor/listcategory?event_id=48", null, null, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>, response: Response<ResponseBody>
            ) {

                Logger.debug(
                    getTag(),
                    "Sponsors Data#onResponse() : Response Code " + response.code()
                )

                // Both a body and exactly 200 are required. Any other code, including other 2xx
                // codes, goes to the local fallback carrying the response's status message.
                if (response.body() != null && response.code() == 200) {
                    try {
                        Logger.debug(
                            getTag(),
                            "Sponsors Data#onResponse(): " + response.body()
                        )
                        // Reading the body with string() can throw IOException, which is handled
                        // below like a parse error.
                        val jsonObject = JSONObject(response.body()!!.string())
                        val sponsorsResponse : SponsorsResponse = JsonMapper.fromJson(jsonObject,SponsorsResponse::class.java)
                        // A null category list counts as size 0, so both a null and an empty list
                        // reach onEmpty.
                        if ((sponsorsResponse.sponsorCategory?.size ?: 0) > 0) {
                            callback.onLoaded(sponsorsResponse)
                        } else {
                            callback.onEmpty(sponsorsResponse)
                        }

                        // save to local database
                        getSponsorsLocalRepo().insert(sponsorsResponse,
                            object : SponsorsLocalRepository.SponsorsInsertCallback {
                                // The insert starts only after the caller has been notified, so
                                // callers see the network result before it is stored locally.
                                override fun onSuccess() {
                                    Logger.debug(
                                        getTag(),
                                        "Sponsors #onResponse() insert Local Data successfully"
                                    )
                                }
                            })

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // On a parse or read failure the caller gets the HTTP status message, not
                        // the exception text, and nothing is saved locally.
                        callback.onError(response.message())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.onError(response.message())
                    }
                } else loadFromRepository(callback, response.message())

            }

            // A transport failure also falls back to local data.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.debug(
                    getTag(),
                    "Sponsors Data #onResponse(): " + t.message
                )
                // The throwable's message, or its toString when the message is null, becomes the
                // error text if no local data exists.
                loadFromRepository(callback, t.message ?: t.toString())
            }
        })
    }

    /**
     * Holds the local store passed to the constructor; getSponsorsLocalRepo exposes it for the
     * save after a successful fetch.
     */
    private val sponsorsLocalRepo = sponsorsLocalRepo

    fun getSponsorsLocalRepo(): SponsorsLocalRepository {
        return sponsorsLocalRepo;
    }

    /**
     * A null result means nothing is stored, so the caller gets the network-side message. Any
     * stored response goes to onLoaded even if it has no categories, whereas the network path
     * would send that case to onEmpty.
     */
    private fun loadFromRepository(
        callback: SponsorsRepository.SponsorsCallback,
        message: String
    ) {
        sponsorsLocalRepo.loadSponsors(object : SponsorsLocalRepository.SponsorsLoadCallback {
            override fun onResult(sponsorsResponse: SponsorsResponse?) {
                if (sponsorsResponse != null) callback.onLoaded(sponsorsResponse)
                else callback.onError(message)
            }

        })
    }
}

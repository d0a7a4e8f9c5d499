/*
 * Fetches the agenda list and single sessions over HTTP through the network handler's generic get
 * call, with a fixed event id in the query string. Each request hands the call a response-callback
 * object. That object parses the raw JSON body with JsonMapper and turns the outcome into success,
 * empty or an error message on the AgendaDataSource callback. The bookmark, date, save and delete
 * operations have empty bodies here, so their callbacks are never invoked by this class.
 */
package app.agenda

import app.agenda.AgendaDataSource.AgendaListCallback
import app.agenda.AgendaDataSource.DateListCallback
import app.agenda.AgendaDataSource.SessionCallback
import app.agenda.AgendaDataSource.SessionsCallback
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaResponse
import com.prinonor.ievent_remastered.models.AgendaSessionItemResponse
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ads.schedule.JsonMapper
import ads.schedule.Logger
import java.io.IOException

class AgendaRemoteDataSource(
  appExecutors: AppExecutors,
  mNetworkHandler: NetworkHandler
) : AgendaDataSource {
  private val networkHandler: NetworkHandler

  init {
    networkHandler = mNetworkHandler
  }

  override fun saveSession(session: AgendaSessionsItem) {}

  override fun deleteSessionsExcept(sessionIds: List<String>) {}

  override fun getSessionsForBookmarks(
    forceRefresh: Boolean,
    bookmarks: List<AgendaBookmark>,
    fetchAgendaCallback: SessionsCallback
  ) {
  }

  override fun getEventDates(callback: DateListCallback) {}

  /**
   * forceRefresh is not read; every call goes to the network.
   */
  override fun getAgendaList(forceRefresh: Boolean, callback: AgendaListCallback) {
    networkHandler.apiService.get(
      "api/v1/session/session-with-types?event_id=48", null, null,
      AgendaListResponseCallback(callback)
    )
  }

  /**
   * agendaId is placed into the query string exactly as given.
   */
  override fun getSession(forceRefresh: Boolean, agendaId: String, callback: SessionCallback) {

    networkHandler.apiService.get(
      "api/v1/session/get-session-object?event_id=48&session_id=$agendaId",
      null,
      null,
      SessionResponseCallback(callback)
    )
  }

  /**
   * Maps the HTTP result to AgendaListCallback. A 200 with a body is parsed. A read or parse
   * failure goes to onError with the HTTP status message. Any other status sends the error body
   * text, or the status message when there is none.
   */
  class AgendaListResponseCallback(private val callback: AgendaListCallback) :
    Callback<ResponseBody> {
    override fun onResponse(
      call: Call<ResponseBody>, response: Response<ResponseBody>
    ) {
      // A non-null body and a status of exactly 200 are both required; for example, a 201 or 204
      // falls to the else branch and is reported through onError.
      if (response.body() != null && response.code() == 200) {
        try {
          Logger.debug(TAG, "ProfileRepository#getYourFriends(): " + response.body())
          // Reading the body with string() can throw IOException, and text that is not a JSON
          // object throws JSONException; both are caught below.
          val responseBody: JSONObject = JSONObject(response.body()!!.string())
          val agendaItemResponse: AgendaResponse? =
            JsonMapper.fromJson(
              responseBody,
              AgendaResponse::class.java
            )
          // A null mapping result and an empty data list both end in onEmpty.
          if ((agendaItemResponse != null) && !agendaItemResponse.getData().isEmpty()) {
            callback.onSuccess(agendaItemResponse.getData())
          } else callback.onEmpty()
        } catch (ex: JSONException) {
          ex.printStackTrace()
          // On a read or parse failure, the caller gets the HTTP status message, not the exception
          // text.
          callback.onError(response.message())
        } catch (ex: IOException) {
          ex.printStackTrace()
          callback.onError(response.message())
        }
      } else {
        Logger.debug(
          TAG,
          "responseCode(): " + response.code()
        )
        callback.onError(
          response.errorBody()?.string() ?: response.message()
        )
      }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
      // A call that never got a response goes to onError with the throwable's localized message,
      // or its toString when that message is null.
      callback.onError(t.localizedMessage ?: t.toString())
    }
  }

  /**
   * This is the same mapping as AgendaListResponseCallback, but any parsed response with data
   * counts as a hit. A null result from fromJson, or one without data, gives onEmpty.
   */
  class SessionResponseCallback(private val callback: SessionCallback) :
    Callback<ResponseBody> {
    override fun onResponse(
      call: Call<ResponseBody>,
      response: Response<ResponseBody>
    ) {
      if (response.body() != null && response.code() == 200) {
        try {
          Logger.debug(TAG, "ProfileRepository#getYourFriends(): " + response.body())
          val responseBody: JSONObject = JSONObject(response.body()!!.string())
          val agendaItemResponse: AgendaSessionItemResponse? =
            JsonMapper.fromJson(
              responseBody,
              AgendaSessionItemResponse::class.java
            )

          // Only a non-null data object is needed; the safe call sends a null mapping result to
          // onEmpty as well.
          if ((agendaItemResponse?.getData() != null) ) {
            callback.onSuccess(agendaItemResponse.getData()!!)
          } else callback.onEmpty()
        } catch (ex: JSONException) {
          ex.printStackTrace()
          callback.onError(response.message())
        } catch (ex: IOException) {
          ex.printStackTrace()
          callback.onError(response.message())
        }
      } else {
        Logger.debug(
          TAG,
          "responseCode(): " + response.code()
        )
        callback.onError(
          response.errorBody()?.string() ?: response.message()
        )
      }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
      // Same failure mapping as the list callback: localized message first, toString otherwise.
      callback.onError(t.localizedMessage ?: t.toString())
    }
  }

  companion object {
    /**
     * Tag used by the debug logging in both nested response callbacks.
     */
    private val TAG: String = AgendaRemoteDataSource::class.java.simpleName


  }
}

package com.prinonor.ievent_remastered.network

import ads.schedule.JsonMapper
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads a 200 answer into [type] for onLoaded. Any other answer goes to onError with the
 * backend's error message, an unreadable body with the HTTP status message, a failed call with
 * the failure's message.
 */
class JsonCallback<T>(
    private val type: Class<T>,
    private val onLoaded: (T) -> Unit,
    private val onError: (String) -> Unit
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        if (body == null || response.code() != 200) {
            onError(runCatching { JSONObject(response.errorBody()!!.string()).getJSONObject("error").getString("message") }
                .getOrElse { response.message() })
            return
        }
        val result = try {
            JsonMapper.fromJson(JSONObject(body.string()), type)
        } catch (e: Exception) {
            return onError(response.message())
        }
        onLoaded(result)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        onError(t.localizedMessage ?: t.toString())
    }
}

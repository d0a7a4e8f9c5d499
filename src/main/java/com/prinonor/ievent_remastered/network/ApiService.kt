package com.prinonor.ievent_remastered.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The event backend's calls. Callers give the path (with its query, if any) relative to the base
 * URL and read the raw body themselves. Null headers, parameters and parameter values are left
 * out of the request.
 */
class ApiService(retrofit: Retrofit) {

    private interface Endpoints {
        @GET
        fun get(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<ResponseBody>

        @FormUrlEncoded
        @POST
        fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Call<ResponseBody>

        @POST
        fun postBody(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Any): Call<ResponseBody>
    }

    private val endpoints = retrofit.create(Endpoints::class.java)

    fun get(url: String, headers: Map<String, String>?, query: Map<String, String?>?, callback: Callback<in ResponseBody>) {
        enqueue(endpoints.get(url, headers.orEmpty(), query.present()), callback)
    }

    /** Posts the fields as a form. */
    fun post(url: String, headers: Map<String, String>?, fields: Map<String, *>, callback: Callback<in ResponseBody>) {
        enqueue(endpoints.post(url, headers.orEmpty(), fields.present()), callback)
    }

    fun postBody(url: String, headers: Map<String, String>?, body: Any, callback: Callback<in ResponseBody>) {
        enqueue(endpoints.postBody(url, headers.orEmpty(), body), callback)
    }

    /**
     * Posts the body as JSON and waits for the answer, so it must not run on the main thread.
     */
    fun submitAnswer(url: String, headers: Map<String, String>?, body: Any): Response<ResponseBody> {
        return endpoints.postBody(url, headers.orEmpty(), body).execute()
    }

    @Suppress("UNCHECKED_CAST")
    private fun enqueue(call: Call<ResponseBody>, callback: Callback<in ResponseBody>) {
        call.enqueue(callback as Callback<ResponseBody>)
    }

    private fun Map<*, *>?.present(): Map<String, String> =
        orEmpty().filterValues { it != null }.entries.associate { it.key.toString() to it.value.toString() }
}

/*
 * Keeps polls in step between a remote poll API and a local poll store, and hands results back
 * through callbacks. Each fetch reads the network reply, then asks the local store for saved polls
 * before deciding what to return, so a stored poll in pending state hides the fetched copy of that
 * poll. Fetched polls are written back to the store. A submitted answer first takes its
 * questionsToSubmit from the stored poll, and the stored copy is deleted once the server accepts
 * the answer.
 */
package app.poll2

import android.util.Log
import app.poll2.PollRemoteDataSource.PollAnswerCallback
import app.poll2.PollRemoteDataSource.PollsCallback
import app.poll2.PollRemoteDataSource.SubmitCallback
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.PollsResponse
import com.prinonor.ievent_remastered.models.SinglePollResponse
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors
import app.poll.PollRepository
import okhttp3.ResponseBody
import app.data.GeneralRepository
import ads.schedule.JsonMapper
import ads.schedule.Logger
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PollRemoteDataSource with three collaborators: mNetworkHandler makes the HTTP calls,
 * mPollLocalRepo is the local store consulted before results are reported, and appExecutors
 * supplies the disk and main-thread executors that fetchPolls switches between.
 */
class PollRepositoryImpl constructor(
    val mNetworkHandler: NetworkHandler,
    val mPollLocalRepo: PollRepository,
    val appExecutors: AppExecutors
): PollRemoteDataSource {
    /**
     * The map is passed to the GET as its query or parameter set, and the result reaches
     * callback.onPollsLoaded, possibly null, or callback.onError.
     */
    override fun fetchPolls(map: HashMap<String, String>, callback: PollsCallback) {
        mNetworkHandler.apiService.get("polls/48", null, map, object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                Logger.debug(GeneralRepository.TAG, "Poll#onResponse() : Response Code " + response.code())
                // Only a 200 reply with a body is parsed, and parsing runs on the diskIO executor.
                // Any other code goes to the error-body branch below.
                if (response.body() != null && response.code() == 200) {
                    appExecutors.diskIO().execute {
                        try {
                            Logger.debug(GeneralRepository.TAG, "Poll#onResponse(): " + response.body()!!)
                            // string() reads the whole body, so the body can be read only once;
                            // the debug line above logs the ResponseBody object, not its text.
                            val jsonObject = JSONObject(response.body()!!.string())
                            val pollsResponse = JsonMapper.fromJson(jsonObject, PollsResponse::class.java)
                            //first get values from the database
                            mPollLocalRepo.fetchPolls(object : PollRepository.PollListCallback {
                                override fun onPollsFetched(data: List<Poll>) {
                                    // polls stays null when the reply has no data list. The loop
                                    // below then never runs, onPollsLoaded gets null and
                                    // cachePolls returns at once.
                                    val polls: ArrayList<Poll>? =
                                        if (pollsResponse.data != null) {
                                            ArrayList()
                                        } else {
                                            null
                                        }
                                    // keep a fetched poll unless a stored poll is this poll in pending state
                                    pollsResponse.data?.indices?.forEach { i ->
                                        var keepPoll = true
                                        // With no stored polls the inner loop is skipped and every
                                        // fetched poll is kept.
                                        if (data.isNotEmpty()) {
                                            for (j in data.indices) {
                                                // A fetched poll is dropped when a stored poll is
                                                // this same poll in pending state, its answers still
                                                // to be sent; ids and status are compared ignoring
                                                // case. With stored [A pending, B done], fetched A
                                                // is dropped and fetched B kept.
                                                if (data[j].pollId.equals(
                                                        pollsResponse.data!![i]?.pollId,
                                                        true
                                                    ) && data[j].pollStatus.equals("pending", true)
                                                ) {
                                                    keepPoll = false
                                                    break
                                                }
                                            }
                                        }
                                        if (keepPoll) {
                                            polls?.add(pollsResponse.data!![i])
                                        }
                                    }
                                    // The result is posted to the main thread before caching
                                    // starts, so the caller does not wait for the store write.
                                    appExecutors.mainThread().execute {
                                        callback.onPollsLoaded(
                                            polls
                                        )
                                    }
                                    cachePolls(polls)
                                }

                                // When the store has no polls at all, the unfiltered fetched list
                                // is cached first and then delivered.
                                override fun onPollsEmpty() {
                                    cachePolls(pollsResponse.data)
                                    appExecutors.mainThread().execute {
                                        callback.onPollsLoaded(
                                            pollsResponse.data
                                        )
                                    }
                                }
                            })
                        } catch (e: JSONException) {
                            // A malformed body or a failed read gives a generic message, posted to
                            // the main thread like the success path.
                            e.printStackTrace()
                            appExecutors.mainThread().execute { callback.onError("Something went wrong") }
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                            appExecutors.mainThread().execute { callback.onError("Something went wrong") }
                        }
                    }
                } else {
                    // Error replies are expected as {"error":{"message":...}}. A missing error
                    // body, a parse failure or a missing key falls back to the generic message.
                    // This branch calls onError directly, not through the main-thread executor.
                    try {
                        val jsonObject = JSONObject(response.errorBody()?.string())
                        callback.onError(jsonObject.getJSONObject("error").getString("message"))
                    } catch (e: Exception) {
                        callback.onError("Something went wrong")
                    }
                }
            }

            // Transport failures pass the throwable's message straight to onError, which may be
            // null.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.debug(GeneralRepository.TAG, "Poll#onResponse(): " + t.message)
                callback.onError(t.message)
            }
        })
    }

    /**
     * Loads one poll and reports it through onPollReceived, or reports a refusal through
     * onFailure. Parse errors, non-200 replies and transport failures all go to onAnswerSaved.
     */
    override fun fetchPoll(
        isAttendee: Boolean,
        udIdAttendeeId: String,
        pollId: String,
        callback: PollAnswerCallback
    ) {
        // The id goes in a different query key depending on the caller. For example, with
        // isAttendee true, pollId "7" and id "x" the path becomes "polls/48/7?attendee_id=x". With
        // isAttendee false it becomes "polls/48/7?udid=x".
        val endPoint = if (isAttendee) {
            "polls/48/$pollId?attendee_id=$udIdAttendeeId"
        } else {
            "polls/48/$pollId?udid=$udIdAttendeeId"
        }
        // The full query is already in the path, so no parameter map is passed.
        mNetworkHandler.apiService.get(endPoint, null, null, object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                Logger.debug(GeneralRepository.TAG, "Poll#onResponse() : Response Code " + response.code())
                if (response.body() != null && response.code() == 200) {
                    try {
                        Logger.debug(GeneralRepository.TAG, "Poll#onResponse(): " + response.body()!!)
                        val jsonObject = JSONObject(response.body()!!.string())
                        val pollResponse =
                            JsonMapper.fromJson(jsonObject, SinglePollResponse::class.java)

                        //first get values from the database
                        var keepPoll = false
                        // keepPoll is declared outside this callback and starts as false. If
                        // onPollsFetched gets an empty list the loop never runs, keepPoll stays
                        // false and the refusal branch is taken.
                        mPollLocalRepo.fetchPolls(object : PollRepository.PollListCallback {
                            override fun onPollsFetched(data: List<Poll>) {
                                // a stored pending copy of this poll refuses it
                                for (i in data.indices) {
                                    // The loop stops at the first stored poll that is this poll
                                    // in pending state. The id is compared case-sensitively here,
                                    // unlike in fetchPolls. With stored [A pending, B active] or
                                    // [B active, A pending], fetching A gives false.
                                    keepPoll =
                                        !data[i].pollId.equals(
                                            pollResponse.data?.pollId,
                                            false
                                        ) || !data[i].pollStatus.equals(
                                            "pending",
                                            true
                                        )
                                    if (!keepPoll) break
                                }
                                // On the keep path the caller is told first and the poll is then
                                // written to the store through updatePoll. onPollsEmpty below does
                                // these two steps in the reverse order.
                                if (keepPoll) {
                                    // pollResponse.data!! throws if the reply carried no poll
                                    // object.
                                    callback.onPollReceived(pollResponse.data!!)
                                    insertPoll(pollResponse.data!!)
                                } else {
                                    // Answers to this poll are still waiting to be sent.
                                    callback.onFailure("You have already submitted this poll")
                                }
                            }

                            override fun onPollsEmpty() {
                                insertPoll(pollResponse.data!!)
                                callback.onPollReceived(pollResponse.data!!)
                            }
                        })
                    } catch (e: JSONException) {
                        // A parse or read failure reports the reply's status message through
                        // onAnswerSaved rather than onFailure.
                        e.printStackTrace()
                        callback.onAnswerSaved(response.message())
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        callback.onAnswerSaved(response.message())
                    }
                } else {
                    val code = response.code()
                    // A 422 reply is read as {"errors":[{"message":...}]}, and the first message
                    // goes to onFailure. Other error codes are read as {"error":{"message":...}}
                    // and go to onAnswerSaved. Whenever parsing fails, the HTTP status message is
                    // used instead.
                    if (code == 422) {
                        try {
                            val jsonObject = JSONObject(response.errorBody()?.string())
                            callback.onFailure(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message"))
                        } catch (e: Exception) {
                            callback.onAnswerSaved(response.message())
                        }
                    } else {
                        try {
                            val jsonObject = JSONObject(response.errorBody()?.string())
                            callback.onAnswerSaved(jsonObject.getJSONObject("error").getString("message"))
                        } catch (e: Exception) {
                            callback.onAnswerSaved(response.message())
                        }
                    }
                }
            }

            // Transport failures also end in onAnswerSaved, carrying the throwable's message,
            // which may be null.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.debug(GeneralRepository.TAG, "Poll#onResponse(): " + t.message)
                callback.onAnswerSaved(t.message)
            }
        })
    }

    /**
     * Posts an answer only after the local lookup by pollId returns. pollId!! throws before any
     * lookup if the helper has no poll id.
     */
    override fun submitAnswer(
        submitAnswerHelper: SubmitAnswerHelper,
        callback: SubmitCallback?
    ) {
        mPollLocalRepo.fetchPollById(submitAnswerHelper.pollId!!, object : PollRepository.PollCallback {
            override fun onPollFetched(poll: Poll?) {
                // When no stored poll is passed, the helper keeps whatever questionsToSubmit it
                // already had.
                if (poll != null) {
                    submitAnswerHelper.questionsToSubmit = poll.questionsToSubmit
                }
                // The helper object itself is the request body, after questionsToSubmit may have
                // been replaced above.
                mNetworkHandler.apiService.postBody("polls/submit_answer/48", null, submitAnswerHelper, object : Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        Logger.debug(
                            GeneralRepository.TAG, "Poll Answer#onResponse() : Response Code " + response.code()
                        )
                        if (response.body() != null && response.code() == 200) {
                            try {
                                Logger.debug(
                                    GeneralRepository.TAG,
                                    "Poll Answer#onResponse(): " + response.body()!!
                                )
                                // A 200 reply is expected as {"data":{"message":...}}. get throws
                                // JSONException when "data" is absent, and the catch below turns
                                // that into onSubmitFailure with the HTTP status message.
                                val jsonObject = JSONObject(response.body()!!.string())

                                val data = jsonObject.get("data") as JSONObject
                                val message = data["message"] as String
                                // On a 200 reply, data.message goes to onSubmitSuccess, then the
                                // stored copy is removed. That copy is null when no stored poll
                                // was found.
                                callback?.onSubmitSuccess(message)
                                // Deletion uses the stored poll's id, not the helper's, so nothing
                                // is matched when the lookup returned null.
                                deletePoll(poll?.pollId)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                callback?.onSubmitFailure(response.message())
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                                callback?.onSubmitFailure(response.message())
                            }
                        } else {
                            // Error replies follow the same {"error":{"message":...}} shape as the
                            // fetch calls, falling back to the status message.
                            try {
                                val jsonObject = JSONObject(response.errorBody()?.string())

                                callback?.onSubmitFailure(
                                    jsonObject.getJSONObject("error").getString("message")
                                )
                            } catch (e: Exception) {
                                callback?.onSubmitFailure(response.message())
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        Logger.debug(
                            GeneralRepository.TAG, "Poll Answer#onResponse(): " + t.message
                        )
                        // A failure with a null message produces no callback at all.
                        t.message?.let { callback?.onSubmitFailure(it) }
                    }
                })
            }

            // When the store reports the poll missing, no request is sent and the callback is
            // never called.
            override fun onPollMissing() {}
        })
    }

    /**
     * Sends the map as a POST to the unlock path for pollId and takes no callback. The reply and
     * any failure are only logged, never parsed.
     */
    override fun submitResponse(map: HashMap<String, Any>, pollId: String) {
        mNetworkHandler.apiService.post("poll_unlock/48/$pollId", null, map, object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                Logger.debug(
                    GeneralRepository.TAG,
                    "Poll Answer#onResponse() : Response Code " + response.code()
                )
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.debug(GeneralRepository.TAG, "Poll Answer#onResponse(): " + t.message)
            }
        })
    }

    /**
     * Passes the id through unchanged, including null, to the store.
     */
    private fun deletePoll(pollId: String?) {
        mPollLocalRepo.deletePoll(pollId)
    }

    /**
     * Writes a single poll through updatePoll; completion is ignored, so callers go on at once.
     */
    private fun insertPoll(poll: Poll) {
        mPollLocalRepo.updatePoll(poll, object : PollRepository.CompletionCallback {
            override fun onComplete() {}
        })
    }

    /**
     * Null or empty lists are skipped, so the store is never called with nothing to save.
     */
    private fun cachePolls(polls: List<Poll>?) {
        if (polls.isNullOrEmpty()) {
            return
        }
        // The whole list goes to removePendingPolls; the completion only logs, and nothing is
        // reported back to fetchPolls' caller.
        mPollLocalRepo.removePendingPolls(polls, object : PollRepository.CompletionCallback {
            override fun onComplete() {
                Log.d("inserted", "")
            }
        })
    }
}

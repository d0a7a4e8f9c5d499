package app.survey

import app.data.GeneralRepository
import ads.schedule.JsonMapper
import ads.schedule.Logger
import com.prinonor.ievent_remastered.models.SingleSurveyResponse
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.SurveyResponse
import com.prinonor.ievent_remastered.network.NetworkHandler
import local.SurveyLocalRepo
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Ties the remote survey API to a local survey store. Each public method returns at once and
 * reports later through the caller's callback. Fetched surveys are checked against stored ones,
 * and any that have a stored copy marked pending are held back. A submission takes its questions
 * from the stored copy and removes that copy once the server confirms the submission.
 */
class SurveyRepositoryImpl(
    val mNetworkHandler: NetworkHandler,
    val mSurveyLocalRepo: SurveyLocalRepo
) : SurveyRepository {
    /**
     * Issues a GET for one survey and decides, against the stored surveys, whether to report it or
     * warn.
     */
    override fun fetchSurvey(
        isAttendee: Boolean,
        udIdAttendeeId: String,
        surveyId: String,
        callback: SurveyRepository.SurveyCallback
    ) {
        // Only the query parameter name depends on isAttendee. For example, isAttendee=true,
        // udIdAttendeeId "A1" and surveyId "7" give "survey/48/7?attendee_id=A1".
        val requestURL: String
        if (isAttendee) {
            requestURL = "survey/48/$surveyId?attendee_id=${udIdAttendeeId}"
        } else {
            requestURL = "survey/48/$surveyId?udid=${udIdAttendeeId}"
        }
        // The request runs asynchronously, so fetchSurvey returns before onResponse or onFailure
        // reports to the caller.
        mNetworkHandler.apiService.get(
            requestURL,
            null,
            null,
            object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    Logger.debug(
                        GeneralRepository.TAG,
                        "Poll#onResponse() : Response Code ${response.code()}"
                    )

                    // A response is parsed as a survey only when the code is 200 and the body is
                    // non-null. A 422 goes to the warning branch below, and every other case goes
                    // to the last branch.
                    if (response.body() != null && response.code() == 200) {
                        try {
                            Logger.debug(GeneralRepository.TAG, "Poll#onResponse(): ${response.body()}")

                            // string() reads and consumes the body stream, so it can be read only
                            // once. A read failure arrives as the IOException caught below.
                            val obj = JSONObject(response.body()!!.string())
                            val surveyResponse = JsonMapper.fromJson(
                                obj,
                                SingleSurveyResponse::class.java
                            )

                            // The flag starts true and can only become false, because each list
                            // entry is ANDed into it. One blocking entry therefore decides the
                            // result.
                            var keepSurvey = true
                            mSurveyLocalRepo.syncSurveys(object : SurveyLocalRepo.SurveyListCallback {
                                override fun onLoaded(surveys: MutableList<Survey>) {
                                    // A stored pending copy of this survey refuses it, wherever it is in the list
                                    surveys.forEach {
                                        // The id comparison is case-sensitive and the status
                                        // comparison is not. For example, a stored entry {id "5",
                                        // status "PENDING"} against fetched id "5" gives false ||
                                        // false, so keepSurvey becomes false.
                                        keepSurvey = keepSurvey && (!it.surveyId.equals(surveyResponse.data?.surveyId, false) || !it.surveyStatus.equals("pending", true))
                                    }

                                    // The survey is reported to the caller before it is saved. The
                                    // save's completion is ignored, so the caller is not told when
                                    // storing finishes.
                                    if (keepSurvey) {
                                        surveyResponse?.data?.let { survey -> callback.onSurvey(survey) }
                                        storeSurvey(surveyResponse.data!!)
                                    } else {
                                        // Answers to this survey are still waiting to be sent.
                                        callback.onWarning("You have already submitted this survey")
                                    }
                                }

                                // With nothing stored, no pending copy can block the survey, so it
                                // is saved and reported without any check.
                                override fun onEmpty() {
                                    storeSurvey(surveyResponse.data!!)
                                    callback.onSurvey(surveyResponse.data!!)
                                }

                            }
                            )

                    } catch (e: JSONException) {
                            // A malformed body or failed mapping reaches the caller as the HTTP
                            // reason phrase, not as any text from the body.
                            e.printStackTrace()
                            callback.onError(response.message())
                        } catch (e: IOException) {
                            e.printStackTrace()
                            callback.onError(response.message())
                        }
                    } else if (response.code() == 422) {
                        try {
                            val error = response.errorBody()
                            var jObjError = JSONObject(error?.string())
                            val errors = jObjError.getJSONArray("errors")
                            val getError = errors.getJSONObject(0)
                            callback.onWarning(getError.getString("message"))
                        } catch (e: java.lang.Exception) {
                            // A null error body, a missing "errors" key or an empty array all end
                            // here, so the caller gets the reason phrase instead.
                            callback.onError(response.message())
                        }

                    } else {
                        // For all other codes, the body is expected to be
                        // {"error":{"message":...}}. Any parsing failure falls back to the reason
                        // phrase.
                        try {
                            val error = response.errorBody()
                            var jObjError = JSONObject(error?.string())
                            val getError = jObjError.getJSONObject("error")
                            callback.onError(getError.getString("message"))
                        } catch (e: java.lang.Exception) {
                            callback.onError(response.message())
                        }
                    }
                }

                // This runs when no HTTP response arrived at all. The throwable's message is
                // passed on even when it is null.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Logger.debug(GeneralRepository.TAG, "Poll#onResponse(): ${t.message}")
                    callback.onError(t.message)
                }
            }
        )
    }

    /**
     * Reads the stored copy of the survey first, then posts the answers. The post happens only
     * inside onLoaded, so submission depends on the local lookup finishing.
     */
    override fun submitAnswer(
        submitAnswerHelper: SubmitAnswerHelper,
        callback: SurveyRepository.SubmitCallback
    ) {
        val requestURL = "survey/submit_answer/48"

        mSurveyLocalRepo.loadSurvey(submitAnswerHelper.surveyId!!, object : SurveyLocalRepo.SingleSurveyCallback {
            // When no survey is stored, no request is sent and neither onSuccess nor onError is
            // called.
            override fun onEmpty() {
            }

            override fun onLoaded(survey: Survey?) {
                if (survey != null) {
                    // This writes into the caller's helper object, replacing its questions with
                    // the stored ones. With a null survey, the helper keeps its own questions.
                    submitAnswerHelper.questionsToSubmit = survey.questionsToSubmit
                }

                // The helper object, including any questions copied in above, is sent as the
                // request body.
                mNetworkHandler.apiService.postBody(
                        requestURL,
                        null,
                        submitAnswerHelper,
                        object : Callback<ResponseBody?> {
                            override fun onResponse(
                                    call: Call<ResponseBody?>,
                                    response: Response<ResponseBody?>
                            ) {
                                Logger.debug(
                                        GeneralRepository.TAG,
                                        "Poll Answer#onResponse() : Response Code ${response.code()}"
                                )

                                if (response.body() != null && response.code() == 200) {
                                    try {
                                        Logger.debug(
                                                GeneralRepository.TAG,
                                                "Poll Answer#onResponse(): ${response.body()}"
                                        )

                                        val obj = JSONObject(response.body()!!.string())
                                        // The success body is expected to be
                                        // {"data":{"message":...}}. A missing key throws a
                                        // JSONException, which the catch below reports through
                                        // onError.
                                        val data = obj["data"] as JSONObject
                                        val message = data["message"] as String
                                        callback.onSuccess(message)

                                        // Runs only after onSuccess. The id comes from the stored
                                        // survey, and deleteStoredSurvey does nothing when that id is
                                        // null.
                                        deleteStoredSurvey(survey?.surveyId)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        callback.onError(response.message())
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        callback.onError(response.message())
                                    }
                                } else {
                                    // A non-200 code or a null body is read as
                                    // {"error":{"message":...}}. Any parsing failure falls back to
                                    // the HTTP reason phrase.
                                    try {
                                        val error = response.errorBody()
                                        val jObjError = JSONObject(error?.string())
                                        val getError = jObjError.getJSONObject("error")
                                        callback.onError(getError.getString("message"))
                                    } catch (e: Exception) {
                                        callback.onError(response.message())
                                    }
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                                Logger.debug(
                                        GeneralRepository.TAG,
                                        "Poll Answer#onResponse(): ${t.message}"
                                )
                                // When the throwable has no message, the elvis return leaves
                                // without calling the callback.
                                callback.onError(t.message ?: return)
                            }

                        }
                )
            }
        })
    }

    /**
     * Fetches the survey list, drops any survey that has a pending stored copy, reports the rest
     * and stores them. Parsing and network failures all reduce to "No survey available".
     */
    override fun fetchSurveys(isAttendee: Boolean, udIdAttendeeId: String, callback: SurveyRepository.SurveysCallback) {
        val requestURL: String
        if (isAttendee) {
            // The query fixes limit, pagination, page and event_id. Only the id parameter name
            // changes with isAttendee, as it does in fetchSurvey.
            requestURL = "api/v1/survey/all?limit=7&pagination=1&page=1&event_id=48&attendee_id=${udIdAttendeeId}"
        } else {
            requestURL = "api/v1/survey/all?limit=7&pagination=1&page=1&event_id=48&udid=${udIdAttendeeId}"
        }
        mNetworkHandler.apiService.get(
                requestURL,
                null,
                null,
                object : Callback<ResponseBody?> {
                    override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                    ) {
                        Logger.debug(
                                GeneralRepository.TAG,
                                "Poll#onResponse() : Response Code ${response.code()}"
                        )

                        if (response.body() != null && response.code() == 200) {
                            try {
                                Logger.debug(
                                        GeneralRepository.TAG,
                                        "Poll#onResponse(): ${response.body()}"
                                )

                                val obj = JSONObject(response.body()!!.string())
                                val surveysResponse = JsonMapper.fromJson(
                                        obj,
                                        SurveyResponse::class.java
                                )

                                mSurveyLocalRepo.syncSurveys(object : SurveyLocalRepo.SurveyListCallback {
                                    override fun onLoaded(surveys: MutableList<Survey>) {
                                        // Keeps a survey unless a stored survey has its id and is pending
                                        val filteredSurvey = surveysResponse.data?.filter { questionnaire ->
                                            surveys.none { cQuestionnaire ->
                                              cQuestionnaire.surveyId.equals(questionnaire?.surveyId, true) && cQuestionnaire.surveyStatus.equals("pending", true)
                                            }
                                        }

                                        // The caller receives the filtered list before it is
                                        // saved. storeSurveys saves nothing when that list is null
                                        // or empty.
                                        callback.onSuccess(filteredSurvey)
                                        storeSurveys(filteredSurvey)
                                    }

                                    override fun onEmpty() {
                                        // With nothing stored, the whole fetched list is saved and
                                        // reported unfiltered.
                                        storeSurveys(surveysResponse.data)
                                        callback.onSuccess(surveysResponse.data)
                                    }

                                }
                                )

                            } catch (e: JSONException) {
                                e.printStackTrace()
                                // For this method, a read or parse failure shows the caller a
                                // fixed message instead of the HTTP reason phrase.
                                callback.onError("No survey available")
                            } catch (e: IOException) {
                                e.printStackTrace()
                                callback.onError("No survey available")
                            }
                        } else {
                            // A server-supplied {"error":{"message":...}} is the only case where
                            // the caller sees text other than the fixed message.
                            try {
                                val error = response.errorBody()
                                val jObjError = JSONObject(error?.string())
                                val getError = jObjError.getJSONObject("error")
                                callback.onError(getError.getString("message"))
                            } catch (e: java.lang.Exception) {
                                callback.onError("No survey available")
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        Logger.debug(
                                GeneralRepository.TAG,
                                "Poll#onResponse(): ${t.message}"
                        )
                        // A transport failure is also reported as the fixed message, and the
                        // throwable's text is only logged.
                        callback.onError("No survey available")
                    }
                }
        )
    }

    private fun deleteStoredSurvey(surveyId: String?) {
        // A null id returns early, so nothing is deleted.
        mSurveyLocalRepo.deleteSurvey(surveyId ?: return)
    }

    private fun storeSurvey(survey: Survey) {
        // The empty completion callback means the save runs without confirmation, and nothing in
        // this class waits on it.
        mSurveyLocalRepo.saveSurvey(survey, object : SurveyLocalRepo.CompletionCallback {
            override fun onComplete() {
            }
        })
    }

    /**
     * A null or empty list is skipped. Otherwise null entries are removed before saving, so [s1,
     * null, s2] saves [s1, s2].
     */
    private fun storeSurveys(surveys: List<Survey?>?) {
        when {
            surveys.isNullOrEmpty() -> {
                return
            }
            else -> {
                mSurveyLocalRepo.saveSurveys(surveys.filterNotNull(), object : SurveyLocalRepo.CompletionCallback {
                    override fun onComplete() {
                    }
                })
            }
        }
    }

}

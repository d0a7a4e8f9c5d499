/*
 * Wraps polls or surveys, a list or a single one, under data.
 */
package com.prinonor.ievent_remastered.models

data class PollsResponse(val data: List<Poll>? = null)

data class SinglePollResponse(val data: Poll? = null)

data class SurveyResponse(val data: List<Survey?>? = null)

data class SingleSurveyResponse(val data: Survey? = null)

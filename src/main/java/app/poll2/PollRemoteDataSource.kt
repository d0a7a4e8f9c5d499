/*
 * Declares the remote poll operations: sending responses, fetching one poll or a filtered list,
 * and submitting answers. Results arrive asynchronously through the nested callback interfaces
 * rather than as return values.
 */
package app.poll2

import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import java.util.HashMap

interface PollRemoteDataSource
{

    interface SubmitCallback {
        fun onSubmitSuccess(response: String)
        fun onSubmitFailure(errorMessage: String)
    }

    interface PollAnswerCallback
    {
        fun onPollReceived(poll: Poll)
        fun onAnswerSaved(message:String?)
        fun onFailure(message:String?)
    }
    interface PollsCallback{
        fun onPollsLoaded(polls: List<Poll>?)
        fun onError(message:String?)
    }
    // Returns nothing and takes no callback, so callers get no result.
    fun submitResponse(responseMap: HashMap<String, Any>, pollId: String)

    fun fetchPoll(isAttendee: Boolean, udIdAttendeeId: String, pollId: String, pollAnswerCallback: PollAnswerCallback)

    fun fetchPolls(filter: HashMap<String, String>, pollsCallback: PollsCallback)

    fun submitAnswer(pollAnswer: SubmitAnswerHelper, submitCallback: SubmitCallback?)
}

package app.poll

import executors.AppExecutors
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper

/**
 * Repository that encapsulates all Poll database operations and transformations.
 */
class PollRepository(
    private val database: AppDatabase,
    private val executors: AppExecutors
) {

    interface SubmitCallback {
        fun onComplete()
    }

    interface PollListCallback {
        fun onPollsFetched(data: List<Poll>)
        fun onPollsEmpty()
    }

    interface PollCallback {
        fun onPollFetched(poll: Poll?)
        fun onPollMissing()
    }

    interface CompletionCallback {
        fun onComplete()
    }

    /**
     * Loads the poll off the UI thread, adds the submitted answer to it on the main thread,
     * persists it off the UI thread and notifies the main thread when complete.
     */
    fun submitAnswer(
        submitAnswerHelper: SubmitAnswerHelper,
        questionList: List<QuestionDataItem>?,
        callback: SubmitCallback
    ) {
        // Chain: read on the disk thread, build the answer on the main thread, then write on the
        // disk thread.
        executors.diskIO().execute {
            // A null pollId or an unknown poll ends the chain, and the callback is never called.
            val pollDb = submitAnswerHelper.pollId?.let { database.pollDao().getPollById(it) }
            executors.mainThread().execute {
                if (pollDb != null) {
                    val tempQuestion = QuestionsItem()
                    tempQuestion.answerIds = submitAnswerHelper.answerIds
                    tempQuestion.questionId = submitAnswerHelper.questionId
                    if (submitAnswerHelper.text != null) {
                        // Without submitted text, the item keeps its default text.
                        tempQuestion.text = submitAnswerHelper.text
                    }

                    // Answers accumulate: an existing list is appended to in place, keeping
                    // earlier entries.
                    val list = pollDb.questionsToSubmit ?: ArrayList()
                    list.add(tempQuestion)

                    pollDb.pollStatus = submitAnswerHelper.status.toString()
                    pollDb.questionsToSubmit = list

                    executors.diskIO().execute {
                        database.pollDao().insert(pollDb)
                        executors.mainThread().execute {
                            callback.onComplete()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null id does nothing; no callback exists on either path.
     */
    fun deletePoll(pollId: String?) {
        executors.diskIO().execute {
            pollId?.let {
                database.pollDao().deleteById(it)
            }
        }
    }

    /**
     * Retrieve all polls from the local database on a background thread and
     * deliver the result on the main thread via the provided callback.
     */
    fun fetchPolls(callback: PollListCallback) {
        executors.diskIO().execute {
            val polls = database.pollDao().allPolls
            executors.mainThread().execute {
                // A null result from the DAO triggers no callback; an empty list goes to onPollsEmpty.
                if (polls != null) {
                    if (!polls.isEmpty()) {
                        callback.onPollsFetched(polls)
                    } else {
                        callback.onPollsEmpty()
                    }
                }
            }
        }
    }

    /**
     * Fetch a single poll by id on a background thread and deliver it on the main thread.
     */
    fun fetchPollById(pollId: String, callback: PollCallback) {
        executors.diskIO().execute {
            val poll = database.pollDao().getPollById(pollId)
            executors.mainThread().execute {
                if (poll != null) callback.onPollFetched(poll) else callback.onPollMissing()
            }
        }
    }

    /**
     * Store a copy of the poll in the database, added or replacing the stored one, unless its status
     * is pending.
     */
    fun updatePoll(poll: Poll, callback: CompletionCallback) {
        val toUpdate = poll.copy()
        // The pending check ignores case. A pending poll returns at once, the copy is never
        // written, and the callback never fires.
        if (toUpdate.pollStatus.equals("pending", true)) {
            return
        }
        executors.diskIO().execute {
            database.pollDao().insert(toUpdate)
            executors.mainThread().execute { callback.onComplete() }
        }
    }

    /**
     * Remove polls that are marked as pending from a list and persist the filtered list.
     */
    fun removePendingPolls(polls: List<Poll>, callback: CompletionCallback) {
        val newPolls = ArrayList<Poll>()
        for (poll in polls) {
            // Pending is matched ignoring case. If every poll is pending, an empty list is still
            // passed to insertAll and the callback still fires.
            if (!poll.pollStatus.equals("pending", true)) {
                newPolls.add(poll)
            }
        }

        executors.diskIO().execute {
            database.pollDao().insertAll(newPolls)
            executors.mainThread().execute { callback.onComplete() }
        }
    }
}

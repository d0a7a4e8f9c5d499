/*
 * Loads polls for the current user and drives a PollsContract.View with the result. start looks up
 * the stored user to decide whether the request is keyed by attendee id or by device id. loadPolls
 * checks the network and fetches, and its callback reports polls, an error text or the empty state
 * back to the view. attachView must be called before anything else, since every step reads the
 * lateinit mView.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls

import app.data.SocialRepository
import app.poll2.PollRemoteDataSource
import app.user.UserRepository
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.UserProfile

class PollsPresenter(mPollsRepo: PollRemoteDataSource, mLinkedInRepo : SocialRepository, mLinkedInLocalRepo : UserRepository) : PollsContract.Presenter{

    private val pollsRepo: PollRemoteDataSource = mPollsRepo
    private val linkedInRepo : SocialRepository = mLinkedInRepo
    private val linkedInLocalRepo: UserRepository = mLinkedInLocalRepo

    lateinit var mView: PollsContract.View
    /**
     * Stays false until the checkLinkedInConnection callback stores its result.
     */
    private var linkedInConnected: Boolean? = false
    override fun isLinkedInConnected(): Boolean {
        return linkedInConnected!!
    }

    fun setLinkedInConnected(linkedInConnected: Boolean?) {
        this.linkedInConnected = linkedInConnected
    }

    override fun attachView(view: PollsContract.View) {
        this.mView = view
    }

    private fun loadPolls(params: HashMap<String, String>) {
        if (mView.isNetworkAvailable()) {
            mView.setLoading(true)
            pollsRepo.fetchPolls(params, object : PollRemoteDataSource.PollsCallback {
                override fun onPollsLoaded(list: List<Poll>?) {
                    if (mView.isActive()) {
                        // A null list maps to -1, so null and empty lists both take the "No polls
                        // available" branch.
                        if ((list?.size ?: -1) > 0) {
                            mView.showPolls(list)
                            mView.setLoading(false)
                        } else {
                            mView.setLoading(false)
                            // No polls available
                            mView.showError("No polls available")
                        }
                    }
                }

                override fun onError(error: String?) {
                    mView.setLoading(false)
                    mView.showError("Something went wrong")
                }
            })
        } else {
            // With no network no request is made; showEmptyState offers the retry button instead.
            mView.setLoading(false)
            mView.showEmptyState()
        }
    }

    override fun onPollSelected(pollId: String?) {
        // A null id is ignored.
        if (pollId != null) {
            mView.openPoll(pollId)
        }
    }

    override fun onPollBound() {
    }

    override fun checkLinkedInConnection() {
        linkedInRepo.checkLinkedInShared( object : SocialRepository.BooleanCallback{

            override fun onResult(result: Boolean) {
                setLinkedInConnected(result)
            }
        })
    }

    override fun start() {
        // A fresh map is built on every call and ends up holding exactly one key.
        val params = HashMap<String, String>()
        linkedInLocalRepo.loadCurrentUser( object : UserRepository.UserCallback{
            override fun onUserLoaded(user: UserProfile) {
                // For example, attendeeId 42 sends attendee_id = "42"; an attendeeId of 0 or less
                // falls back to the device id under udid, which getUdid must return non-null.
                if (user.attendeeId > 0) {
                    params["attendee_id"] = user.attendeeId.toString()
                    loadPolls(params)
                } else {
                    params["udid"] = mView.getUdid()!!
                    loadPolls(params)
                }
            }

            override fun onNotFound() {
                // With no stored user, the device id is the key as well.
                params["udid"] = mView.getUdid()!!
                loadPolls(params)
            }
        })
    }
}

/*
 * Sends a question for a session: it checks connectivity, refreshes the user's profile to get a
 * display name, then posts the question through the chat repository. Every path ends by turning
 * off the view's loading state and showing a message. The view must be attached with attachView
 * before sendQuestion is called.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question

import app.agenda.AgendaDataSource
import app.chat.ChatRepository
import app.data.SocialRepository
import com.prinonor.ievent_remastered.models.UserProfile

class AskQuestionPresenter(private val mAgendaRepo: AgendaDataSource,
                           private val mUserRepo : SocialRepository,
                           private val mFirestoreRepo: ChatRepository): AskQuestionContract.Presenter {

    /**
     * Set only by attachView. Calling sendQuestion before that throws because the property is
     * uninitialised.
     */
    lateinit var mView: AskQuestionContract.View

    override fun sendQuestion(askQuestionmessage: String, sessionId: String) {
        // Loading is switched on before the network check, so the offline branch has to switch it
        // off again.
        mView.showLoading(true)
        if (mView.isNetworkAvailable()) {
            mUserRepo.refreshUserProfile(object : SocialRepository.ProfileCallback {
                override fun onProfileFound(user: UserProfile) {
                    // The name is the US-English first and last names joined with a space.
                    saveQuestion(askQuestionmessage,sessionId ,user.firstName?.localized?.enUS+" "+user.lastName?.localized?.enUS)
                }

                override fun onProfileError(message: String) {
                    // A profile error still posts the question, with an empty name.
                    saveQuestion(askQuestionmessage,sessionId ,"")
                }

            })
        } else {
            mView.showLoading(false)
            mView.showMessage("Please check your internet connection")
        }
    }

    fun saveQuestion(message: String, sessionId: String, name : String)
    {
        mFirestoreRepo.postQuestion(message,sessionId, name,object : ChatRepository.QuestionCallback {
            // Each result ends loading and shows its message, which the fragment answers by
            // closing the screen.
            override fun onResult(message: String) {
                mView.showLoading(false)
                mView.showMessage(message)
            }

        })
    }

    override fun attachView(view: AskQuestionContract.View) {
        this.mView = view
    }
}

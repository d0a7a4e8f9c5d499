/*
 * Connects the chat view to a ChatRepository: it sends messages and turns Firestore document
 * changes into ChatModel lists for the view. attachView must run before loadMessages or
 * sendMessage, because mView is lateinit. Send results reach the view only while it reports itself
 * active. Loading shows a spinner until a batch of changes or an empty result arrives.
 */
package com.prinonor.ievent_remastered.ui.main.chat

import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.ChatModel
import com.google.firebase.firestore.DocumentChange
import app.chat.ChatRepository
import java.util.Date

class ChatPresenter(private val mFireStoreRepo: ChatRepository) : ChatContract.Presenter {
    override fun sendMessage(model: ChatHelperModel?, message: String) {
        mFireStoreRepo.sendMessage(model, message, object : ChatRepository.MessageSendCallback {
            override fun onSuccess() {
                // The isActive check stops callbacks that finish after the fragment is detached
                // from touching its views.
                if (mView.isActive())
                    mView.showSending(show = false)
            }

            // The error text is shown, and the typed message is kept for another try.
            override fun onError(error: String) {
                if (mView.isActive())
                    mView.showError(error)
            }

        })
    }

    lateinit var mView: ChatContract.View
    override fun attachView(view: ChatContract.View) {
        this.mView = view
    }

    override fun loadMessages(chatHelperModel: ChatHelperModel?) {
        mView.showLoading(show = true)

        mFireStoreRepo.listenToMessages(
            chatHelperModel,
            object : ChatRepository.MessageListener {
                // Every change in the batch is converted, whatever its change type, and the whole
                // batch goes to the view at once.
                override fun onChanged(documents: MutableList<DocumentChange>) {
                    val chatList: MutableList<ChatModel> = mutableListOf()
                    documents.forEach {
                        val chatModel = it.document.toObject(ChatModel::class.java)

                        // A document without created gets the current device time, so the view's
                        // de-duplication by created still has a key for it.
                        if (chatModel.created == null)
                            chatModel.created = Date(System.currentTimeMillis())

                        chatList.add(chatModel)
                    }

                    mView.showChats(chatList)
                    mView.showLoading(show = false)
                }

                // Only hides the spinner; the view's list is left as it is.
                override fun onEmpty() {
                    mView.showLoading(show = false)
                }

            })
    }


}

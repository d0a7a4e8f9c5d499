package com.prinonor.ievent_remastered.ui.main.chat

import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.ChatModel
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Chat screen contract: the presenter loads and saves messages, and the view shows the list,
 * loading and sending states.
 */
interface ChatContract {
    interface Presenter : BasePresenter<View> {
        fun loadMessages(chatHelperModel: ChatHelperModel?)
        fun sendMessage(model: ChatHelperModel?, message: String)
    }

    interface View : BaseView<Presenter> {
        fun showChats(chats: MutableList<ChatModel>)
        fun showLoading(show: Boolean)
        fun showSending(show: Boolean)
        fun showError(message: String)
    }
}

/*
 * Shows chat messages as two kinds of rows: ones sent by the current user, and all others.
 * getItemViewType compares each message's senderId with chatHelperModel's userId.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it through the
 * holder's bind. Both holders format the creation time in AppConfig's time zone, load an avatar,
 * and tint the bubble and its tail with the theme's main background color. The sender row shows
 * userAvatar, while the receiver row shows attendeeAvatar.
 */
package com.prinonor.ievent_remastered.ui.main.chat

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.ChatModel
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import ads.schedule.ThemeManager
import databinding.ChatItemBinding
import databinding.ChatItemSenderBinding
import executors.AppExecutors
import images.ImageLoader
import java.text.SimpleDateFormat
import java.util.TimeZone

class ChatAdapter(
    messageList: MutableList<ChatModel>,
    private val chatHelperModel: ChatHelperModel?,
    private val appExecutors: AppExecutors,
    private val presenter: ChatContract.Presenter,
    private val context: BaseActivity,
    listener: RecyclerViewBaseAdapter.ItemSelectedListener<ChatModel>?
) : RecyclerViewBaseAdapter<ChatModel, RecyclerView.ViewHolder>(messageList, listener, appExecutors) {

    private lateinit var layoutInflater: LayoutInflater
    /**
     * getItemViewType and onCreateViewHolder both use these two codes: 0 for the user's own
     * messages and 1 for others.
     */
    private var senderViewType = 0
    private val receiverViewType = 1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val chatModel = items[position]
        // A null senderId, model or userId counts as 0. As a result, two missing ids still match
        // and give a sender row. For example, senderId 42 with userId 42 gives 0, and senderId 17
        // gives 1.
        return if ((chatModel?.senderId?.toInt() ?: 0) == (chatHelperModel?.userId?.toInt() ?: 0)) {
            senderViewType
        } else {
            receiverViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder.itemViewType == senderViewType) {
            val chatModel = items[position]
            // Null entries bind nothing into the holder.
            chatModel?.let {
                (holder as SenderViewHolder).bind(
                    it,
                    chatHelperModel,
                    presenter,
                    appExecutors,
                    context
                )
            }
        } else if (holder.itemViewType == receiverViewType) {
            val chatModel = items[position]
            chatModel?.let {
                (holder as ReceiverViewHolder).bind(
                    it,
                    chatHelperModel,
                    presenter,
                    appExecutors,
                    context
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the parent's context on each call.
        layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == senderViewType) {
            val chatItemSenderBinding: ChatItemSenderBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.chat_item_sender, parent, false)
            return SenderViewHolder(chatItemSenderBinding)
        } else if (viewType == receiverViewType) {
            val chatItemBinding: ChatItemBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.chat_item, parent, false)
            return ReceiverViewHolder(chatItemBinding)
        }
        // Any view type other than 0 or 1 falls back to the sender layout, though getItemViewType
        // returns only those two.
        val chatItemSenderBinding: ChatItemSenderBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.chat_item_sender, parent, false)
        return SenderViewHolder(chatItemSenderBinding)
    }

    class SenderViewHolder(private val binding: ChatItemSenderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            message: ChatModel,
            model: ChatHelperModel?,
            presenter: ChatContract.Presenter,
            appExecutors: AppExecutors,
            context: BaseActivity,
        ) {
            // The pattern uses hh with an a marker, giving 12-hour times. The replace below
            // upper-cases the marker only when the default locale writes it as "am" or "pm", so
            // "03:15 pm" becomes "03:15 PM".
            val simpleDateFormat = SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a")
            simpleDateFormat.timeZone = TimeZone.getTimeZone(AppConfig.timeZone)
            var date = simpleDateFormat.format(message.created)
            date = date.replace("am", "AM").replace("pm", "PM")
            binding.messageText.text = message.content
            binding.dateText.text = date
            // A null avatar becomes the text "null" through Kotlin's toString on a nullable value.
            // That text is passed to ImageLoader along with the placeholder drawables.
            val imageUrl = model?.userAvatar.toString()
            ImageLoader.load(
                context,
                imageUrl,
                binding.imgAvatar,
                R.drawable.invite_placeholder,
                R.drawable.invite_placeholder
            )
            // ThemeManager.theme must already be set, and mainBgColor must be a color string that
            // Color.parseColor accepts, or binding throws.
            binding.imgBubbleTail.setColorFilter(
                Color.parseColor(ThemeManager.theme!!.mainBgColor),
                PorterDuff.Mode.MULTIPLY
            )
            // The cast requires the bubble layout's background to be a GradientDrawable. Its fill
            // is set to the same theme color as the tail.
            val drawable = binding.bubbleLayout.background
            (drawable as GradientDrawable).setColor(
                Color.parseColor(
                    ThemeManager.theme!!.mainBgColor
                )
            )
        }
    }

    /**
     * Identical to SenderViewHolder except that it uses the chat_item layout and the attendee's
     * avatar.
     */
    class ReceiverViewHolder(private val binding: ChatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            message: ChatModel,
            model: ChatHelperModel?,
            presenter: ChatContract.Presenter,
            appExecutors: AppExecutors,
            context: BaseActivity
        ) {
            // The timestamp is built the same way as in the sender row, with the same zone and
            // AM/PM handling.
            val simpleDateFormat = SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a")
            simpleDateFormat.timeZone = TimeZone.getTimeZone(AppConfig.timeZone)
            var date = simpleDateFormat.format(message.created)
            date = date.replace("am", "AM").replace("pm", "PM")
            binding.messageText.text = message.content
            binding.dateText.text = date
            // As in the sender row, a missing attendeeAvatar reaches ImageLoader as the text
            // "null".
            val imageUrl = model?.attendeeAvatar.toString()
            ImageLoader.load(
                context,
                imageUrl,
                binding.imgAvatar,
                R.drawable.invite_placeholder,
                R.drawable.invite_placeholder
            )
            // Received bubbles use the same theme color as sent ones, so only the layout and
            // avatar set the two rows apart.
            binding.imgBubbleTail.setColorFilter(
                Color.parseColor(ThemeManager.theme!!.mainBgColor),
                PorterDuff.Mode.MULTIPLY
            )
            val drawable = binding.bubbleLayout.background
            (drawable as GradientDrawable).setColor(
                Color.parseColor(
                    ThemeManager.theme!!.mainBgColor
                )
            )
        }
    }
}

/*
 * Shows notification models in a RecyclerView, one data-bound row each, and turns taps on a row
 * into calls on the notification presenter. onCreateViewHolder inflates a NotificationItemBinding.
 * onBindViewHolder hands each non-null model to ViewHolder.bind, which resets the row and then
 * compares the model's type string with each NotificationType label to set the icon, text and
 * click targets. Click handlers read the holder's adapter position at tap time and pass it, with
 * the model, to the presenter, which marks the notification read, opens the target screen or
 * removes the row. Button and icon tints come from the shared ThemeManager.theme and are skipped
 * while it is null.
 */
package com.prinonor.ievent_remastered.ui.main.notification

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.fcm.MyFirebaseMessagingService.NotificationType
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.NotificationItemBinding
import executors.AppExecutors
import images.ImageLoader
import ads.schedule.ThemeManager

/**
 * The list passed in goes to the base adapter with the selection listener and executors, and
 * binding and counting read the base class's items rather than notificationList directly.
 */
class NotificationAdapter(
    private val notificationList: MutableList<NewNotifModel?>,
    appExecutors: AppExecutors,
    private val context: BaseActivity,
    private val presenter: NotificationContract.Presenter,
    itemSelectedListener: RecyclerViewBaseAdapter.ItemSelectedListener<NewNotifModel?>?
) :
    RecyclerViewBaseAdapter<NewNotifModel?, NotificationAdapter.ViewHolder>(
        notificationList, itemSelectedListener, appExecutors
    ) {
    /**
     * Replaced from the parent's context on every onCreateViewHolder call and read nowhere else in
     * the adapter.
     */
    private lateinit var layoutInflater: LayoutInflater
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null entries are not bound; their row is hidden, so a recycled holder shows nothing of
        // an earlier row and takes no tap.
        val notification = items[position]
        // INVISIBLE rather than GONE keeps the row's measured space, so a null entry leaves a
        // blank gap one row high instead of collapsing.
        holder.itemView.visibility = if (notification != null) View.VISIBLE else View.INVISIBLE
        if (notification != null) {
            holder.bind(notification, presenter, position, itemCount, context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself, while passing the
        // parent still lets the item layout's layout params apply.
        val binding = DataBindingUtil.inflate<NotificationItemBinding>(
            layoutInflater,
            R.layout.notification_item,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps one binding for its whole life, and each bind call overwrites that binding's views and
     * listeners for the new model.
     */
    class ViewHolder(private var binding: NotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun onRejectClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            // A rejected chat request only marks the notification read and drops the row, with no
            // screen opened. The position is read at tap time, not at bind, so rows removed since
            // binding are already counted in it.
            presenter.markAsRead(notification)
            presenter.removeNotification(holder.adapterPosition)
        }

        private fun onPollClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            presenter.markAsRead(notification)
            // A poll notification must carry a pollId, because the !! throws on null and then
            // neither openPoll nor removeNotification runs.
            presenter.openPoll(notification.pollId!!)
            presenter.removeNotification(holder.adapterPosition)
        }

        private fun onSurveyClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            presenter.markAsRead(notification)
            // The same rule applies to surveyId for a survey notification.
            presenter.openSurvey(notification.surveyId!!)
            presenter.removeNotification(holder.adapterPosition)
        }

        private fun onChatClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            presenter.markAsRead(notification)
            // These are the same three steps as the approved-request tap, and the presenter gets
            // the whole model, not an id, to open the chat.
            presenter.openChat(notification)
            presenter.removeNotification(holder.adapterPosition)
        }

        private fun onAcceptClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            // Accept and decline neither mark the notification read nor remove the row here. The
            // presenter gets the model and the tap-time position and handles what follows.
            presenter.acceptChatRequest(notification, holder.adapterPosition)
        }

        private fun onDeclineClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            presenter.declineChatRequest(notification, holder.adapterPosition)
        }

        private fun onApprovedClick(
            presenter: NotificationContract.Presenter,
            notification: NewNotifModel,
            holder: ViewHolder,
            view: View
        ) {
            presenter.markAsRead(notification)
            presenter.openChat(notification)
            presenter.removeNotification(holder.adapterPosition)
        }

        /**
         * Runs on every bind of a recycled holder, so it first puts the row into a neutral state:
         * buttons hidden, no row listener, no icon tint and the placeholder icon. Then the branch
         * whose NotificationType label equals notification.type fills the row in. The checks are
         * separate ifs, so a type that equals none of the labels, null included, keeps the neutral
         * state.
         */
        fun bind(
            notification: NewNotifModel,
            presenter: NotificationContract.Presenter,
            position: Int,
            itemCount: Int,
            context: BaseActivity
        ) {
            if (ThemeManager.theme != null) {
                // Color.parseColor takes a string such as "#RRGGBB" and throws
                // IllegalArgumentException on one it cannot parse. SRC_ATOP paints the colour over
                // the image's opaque pixels.
                binding.imgAccept.setColorFilter(
                    Color.parseColor(
                        ThemeManager.theme
                            ?.primaryColor
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            if (ThemeManager.theme != null) {
                binding.imgReject.setColorFilter(
                    Color.parseColor(
                        ThemeManager.theme?.secondaryColor?:null
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            // The button listeners from an earlier chat request are never cleared. Hiding both
            // buttons on every bind keeps those listeners from being tapped on other row types,
            // since only the CHAT_REQUEST_RECEIVED branch shows the buttons again.
            binding.imgReject.visibility = View.GONE
            binding.imgAccept.visibility = View.GONE
            // The row's listener, tint and icon of an earlier row are cleared the same way.
            binding.layoutNotification.setOnClickListener(null)
            binding.imgNotification.clearColorFilter()
            binding.imgNotification.setImageResource(R.drawable.invite_placeholder)

            if (NotificationType.CHAT_MESSAGE.label == notification.type) {
                // With no senderImage no load starts, and the placeholder set above stays.
                notification.senderImage?.let { senderImage ->
                ImageLoader.load(
                    context,
                    senderImage,
                    binding.imgNotification,
                    R.drawable.invite_placeholder,
                    R.drawable.invite_placeholder
                )
                }
                // For example, a senderName of Guest gives "Guest sent you a message.", and a tap
                // anywhere on the row marks it read, opens the chat and removes it.
                binding.txtNotification.setText(notification.senderName + " sent you a message.")
                binding.layoutNotification.setOnClickListener { view ->
                    onChatClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }


            }

            // The row itself has no listener here, since it was cleared above. Only the accept and
            // decline buttons react, each passing its tap-time position to the presenter.
            if (NotificationType.CHAT_REQUEST_RECEIVED.label == notification.type) {
                notification.senderImage?.let { senderImage ->
                ImageLoader.load(
                    context,
                    senderImage,
                    binding.imgNotification,
                    R.drawable.invite_placeholder,
                    R.drawable.invite_placeholder
                )
                }
                binding.txtNotification.setText(notification.content)
                binding.imgReject.visibility = View.VISIBLE
                binding.imgAccept.visibility = View.VISIBLE
                binding.imgAccept.setImageResource(R.drawable.accept)




                binding.imgAccept.setOnClickListener { view ->
                    onAcceptClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }
                binding.imgReject.setOnClickListener { view ->
                    onDeclineClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }
            }


            if (NotificationType.CHAT_REQUEST_APPROVED.label == notification.type) {
                notification.senderImage?.let { senderImage ->
                ImageLoader.load(
                    context,
                    senderImage,
                    binding.imgNotification,
                    R.drawable.invite_placeholder,
                    R.drawable.invite_placeholder
                )
                }
                binding.txtNotification.setText(notification.content)
                binding.imgAccept.setImageResource(R.drawable.bubble)


                binding.layoutNotification.setOnClickListener { view ->
                    onApprovedClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }
            }


            if (NotificationType.CHAT_REQUEST_REJECTED.label == notification.type) {
                notification.senderImage?.let { senderImage ->
                ImageLoader.load(
                    context,
                    senderImage,
                    binding.imgNotification,
                    R.drawable.invite_placeholder,
                    R.drawable.invite_placeholder
                )
                }
                binding.txtNotification.setText(notification.content)
                binding.imgAccept.setImageResource(R.drawable.minus)
                binding.layoutNotification.setOnClickListener { view ->
                    onRejectClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }
            }


            // Like the button tint, this is skipped when no theme is set.
            if (NotificationType.POLL.label == notification.type) {
                if (ThemeManager.theme != null) {
                    // MULTIPLY tints the poll icon by the theme colour. The filter stays on the
                    // ImageView, so the icon set on the next line is tinted too.
                    binding.imgNotification.setColorFilter(
                        Color.parseColor(
                            ThemeManager.theme!!
                                .sectionSeprationSecondary
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }
                binding.imgNotification.setImageResource(R.drawable.polling_menu)

                binding.txtNotification.setText(notification.content)
                binding.layoutNotification.setOnClickListener { view ->
                    onPollClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }
            }
            // This mirrors the poll branch with the survey icon, and a tap sends surveyId to
            // presenter.openSurvey.
            if (NotificationType.SURVEY.label == notification.type) {
                if (ThemeManager.theme != null) {
                    binding.imgNotification.setColorFilter(
                        Color.parseColor(
                            ThemeManager.theme!!
                                .sectionSeprationSecondary
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }
                binding.imgNotification.setImageResource(R.drawable.survay_menu)
                binding.txtNotification.setText(notification.content)
                binding.layoutNotification.setOnClickListener { view ->
                    onSurveyClick(
                        presenter,
                        notification,
                        this,
                        view
                    )
                }
            }
        }
    }
}

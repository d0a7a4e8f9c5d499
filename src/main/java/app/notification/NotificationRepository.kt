/*
 * Contract for notification storage: marking notifications read, listing unread ones or their ids,
 * and observing a count, each reporting asynchronously through its own callback interface.
 */
package app.notification

import com.prinonor.ievent_remastered.models.NewNotifModel

interface NotificationRepository {
    fun markAsRead(notificationModel: NewNotifModel, userId: String, callback: DoneCallback)

    /**
     * key names the document field that is compared with id.
     */
    fun queryIds(id: String, key: String, userId: String, callback: IdsCallback)

    fun observeCount(id: String, callback: CountCallback)

    fun fetchUnread(userId: String, callback: NotificationsCallback)

    interface DoneCallback {
        fun onDone()
    }

    interface CountCallback {
        fun onCount(count: Long)
    }

    interface NotificationsCallback {
        fun onLoaded(notifications: List<NewNotifModel>)
        fun onEmpty()
    }

    interface IdsCallback {
        fun onId(id: String)
        fun onFailure()
    }
}

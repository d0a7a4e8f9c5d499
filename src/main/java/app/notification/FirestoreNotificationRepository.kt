/*
 * Reads and updates a user's notifications in Firestore under
 * OutStandingNotifications/{userId}/notifications and watches a per-id counter in
 * NotificationCount. Each method starts an asynchronous Firestore task and reports through the
 * matching NotificationRepository callback from the task listener. Marking read sets readStatus to
 * "read", and the unread queries filter on readStatus "unread".
 */
package app.notification

import android.util.Log
import app.chat.FirestoreChatRepository
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.network.NetworkHandler
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import executors.AppExecutors

class FirestoreNotificationRepository(
    appExecutors: AppExecutors,
    mNetworkHandler: NetworkHandler,
    private val mFirestoreInstance: FirebaseFirestore
) : NotificationRepository {

    override fun markAsRead(notificationModel: NewNotifModel, userId: String, callback: NotificationRepository.DoneCallback) {
        // When the type is "chat_message", every notification from the same
        // senderId is marked read, not only this one.
        if (notificationModel.type.equals("chat_message", ignoreCase = false)) {
            val mDocumentRef = mFirestoreInstance.collection("OutStandingNotifications").document(userId).collection("notifications")
            // Each matching document gets its own update whose outcome is not awaited, so onDone
            // fires once after the updates are issued, not after they finish.
            mDocumentRef.whereEqualTo("senderId", notificationModel.senderId).get().addOnCompleteListener { task ->
                val result = if (task.isSuccessful) task.result else null
                // A failed task leaves result null, so no callback runs in that case.
                if (result != null) {
                    val documents = result.documents
                    if (documents != null) {
                        for (document in documents) {
                            Log.d(logTag, "DocumentSnapshot successfully updated!")
                            val map = mutableMapOf<String, Any>()
                            map["readStatus"] = "read"
                            mDocumentRef.document(document.id).update(map)
                        }
                        callback.onDone()
                    }
                }
            }.addOnFailureListener { failure ->
                failure.toString()
            }
        } else {
            // Other types update only the document whose id is stored on the model; documentId
            // must be set, as fetchUnread does, or the !! throws.
            var mDocumentRef = mFirestoreInstance.collection("OutStandingNotifications").document(userId).collection("notifications")
            val map = mutableMapOf<String, Any>()
            map.put("readStatus", "read")
            mDocumentRef.document(notificationModel.documentId!!).update(map).addOnSuccessListener {
                Log.d(logTag, "DocumentSnapshot successfully updated!")
                // onDone fires only after the write succeeds; on failure only a warning is logged.
                callback.onDone()
            }.addOnFailureListener { e ->
                Log.w(logTag, "Error updating document", e)
            }
        }
    }

    /**
     * Reports the id of each unread notification whose field named key equals id, one onId call
     * per document; no call marks the end, and an empty result produces no calls.
     */
    override fun queryIds(id: String, key: String, userId: String, callback: NotificationRepository.IdsCallback) {
        val mDocumentRef: Query = mFirestoreInstance.collection("OutStandingNotifications").document(userId).collection("notifications")
        mDocumentRef.whereEqualTo("readStatus", "unread").whereEqualTo(key, id).get().addOnCompleteListener { task ->
            val result = if (task.isSuccessful) task.result else null
            if (result != null) {
                val documents = result.documents
                if (documents != null) {
                    for (item in documents) {
                        callback.onId(item.id)
                    }
                }
            }
        }.addOnFailureListener { failure ->
            failure.toString()
            // A failed task reaches the complete listener too but yields no ids there, so
            // onFailure is the only signal of failure.
            callback.onFailure()
        }
    }

    override fun observeCount(id: String, callback: NotificationRepository.CountCallback) {
        val docRef = mFirestoreInstance.collection("NotificationCount").document(id)
        // The listener fires on every change to the document, so onCount can be called many times
        // for one observeCount call.
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w(FirestoreChatRepository.TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            // Missing documents are skipped, as are snapshots with writes not yet stored.
            if (snapshot != null && snapshot.exists() && !snapshot.metadata.hasPendingWrites()) {
                // Firestore returns whole numbers as Long, so count must be stored as an integer;
                // a missing or differently typed field makes the cast throw.
                val count = snapshot.get("count") as Long
                callback.onCount(count)
            }
        }
    }

    override fun fetchUnread(userId: String, callback: NotificationRepository.NotificationsCallback) {
        val mDocumentRef: Query = mFirestoreInstance.collection("OutStandingNotifications").document(userId).collection("notifications")
        val outStandingNotifications = mutableListOf<NewNotifModel>()
        // Results come newest first by created; each document is converted to NewNotifModel and
        // given its Firestore id as documentId, which markAsRead later needs.
        mDocumentRef.whereEqualTo("readStatus", "unread").orderBy("created", Query.Direction.DESCENDING).get().addOnCompleteListener { task ->
            val result = if (task.isSuccessful) task.result else null
            if (result != null) {
                val documents = result.documents
                // Nothing is reported when the task failed or the documents are null.
                if (documents != null && task.isSuccessful) {
                    // A query with no matches calls onEmpty instead of onLoaded with an empty
                    // list.
                    if (documents.size > 0) {
                        for (document in documents) {
                            val newNotifModel = document.toObject(NewNotifModel::class.java)
                            if (newNotifModel != null) {
                                newNotifModel.documentId = document.id
                            }
                            if (newNotifModel != null) {
                                outStandingNotifications.add(newNotifModel)
                            }
                        }
                        callback.onLoaded(outStandingNotifications)
                    } else {
                        callback.onEmpty()
                    }
                }
            }
        }.addOnFailureListener { failure ->
            failure.toString()
        }
    }

    companion object {
        private val logTag: String = FirestoreNotificationRepository::class.java.simpleName
    }
}

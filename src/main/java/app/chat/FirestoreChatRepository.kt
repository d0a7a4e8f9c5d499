/*
 * Keeps chat state in Firestore. Each pair of users has two mirrored documents,
 * users/{a}/threadRefs/{b} and users/{b}/threadRefs/{a}, whose status field moves between sent or
 * received, approved and rejected, while messages live under threads/{id}/thread. createThread
 * reads the caller's side of a pair and either reports an existing thread, resends a rejected one,
 * or creates a new thread document plus both references. approveAttendee and rejectAttendee then
 * update both sides, sendMessage adds to a message collection, and listenToMessages watches one,
 * holding a single snapshot listener at a time in messagesListener. Every operation is
 * asynchronous and answers only through its callback.
 */
package app.chat

import android.util.Log
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.messaging.FirebaseMessaging

class FirestoreChatRepository(mFirestoreInstance: FirebaseFirestore) : ChatRepository {
    private val firestore = mFirestoreInstance
    // The listener of the chat last opened; opening another chat removes it.
    private var messagesListener: ListenerRegistration? = null

    companion object {
        val TAG: String = FirestoreChatRepository::class.java.simpleName
    }

    /**
     * Reads a document at a freshly generated id first; the question is written only when that
     * read succeeds and finds nothing, and if the read fails nothing is written and the callback
     * is never called.
     */
    override fun postQuestion(message: String, sessionId: String, name: String, callback: ChatRepository.QuestionCallback) {
        val docRef = firestore.collection("AskQuestion").document()

        docRef.get().addOnSuccessListener { document ->
                if (document.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: " + document.data)
                } else {
                    Log.d(TAG, "No such document")

                    // The event id is the fixed string "48", as in the message and threadRef
                    // documents below, and created is filled in by the server rather than the
                    // device clock.
                    val request = hashMapOf(
                            "event_id" to "48",
                            "session_id" to sessionId,
                            "message" to message,
                            "created" to  FieldValue.serverTimestamp()

                    )
                    // The write goes to another newly generated id, not docRef; the callback
                    // receives the literal text "Question posted successfully" or "failed".
                    firestore.collection("AskQuestion").document().set(request).addOnSuccessListener { documentReference ->
                        { }
                        callback.onResult("Question posted successfully")
                    }.addOnFailureListener { exception ->
                        Log.d(TAG, "get failed with ", exception)
                        callback.onResult("failed")
                    }

                }
            }.addOnFailureListener { exception ->
                Log.d(TAG, "get failed with ", exception)
            }
    }

    /**
     * Both mirrored threadRef documents get status approved in two independent updates; the
     * callback fires only when the caller's own side succeeds, and a failure is only logged. A
     * missing user_id or attendee_id key makes the !! throw before any write, and update fails on
     * a document that does not exist yet.
     */
    override fun approveAttendee(attendeeData: Map<String, String?>, callback: ChatRepository.ApproveCallback) {
        val userThreadRef = firestore.collection("users").document(attendeeData["user_id"]!!).collection("threadRefs").document(attendeeData["attendee_id"]!!)
        val data: MutableMap<String, Any> = HashMap()
        data["status"] = "approved"

        userThreadRef.apply {
            update(data)
                .addOnSuccessListener {
                    Log.d(TAG, "DocumentSnapshot successfully updated!")
                    callback.onSuccess()
                }
                .addOnFailureListener { e -> Log.w(TAG, "Error updating document", e) }
        }

        // Same pair with the ids swapped: the attendee's reference to the caller.
        val attendeeThreadRef  = firestore.collection("users").document(attendeeData["attendee_id"]!!).collection("threadRefs").document(attendeeData["user_id"]!!)
        attendeeThreadRef.apply {
            update(data)
                .addOnSuccessListener {
                    Log.d(TAG, "DocumentSnapshot successfully updated!")
                }
                .addOnFailureListener { e -> Log.w(TAG, "Error updating document", e) }
        }
    }

    /**
     * The numeric id becomes the users document id, e.g. 42 reads users/42. A failed read also
     * reports onMissing, so callers cannot tell absence from an error.
     */
    override fun checkAttendeeExists(attendeeId: Int, callback: ChatRepository.AttendeeCheckCallback) {

        val attendeeRef = firestore.collection("users").document(attendeeId.toString())

        attendeeRef.get().addOnSuccessListener { document ->
                if (document.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: " + document.data)
                    callback.onExists()
                } else {
                    Log.d(TAG, "No such document")
                    callback.onMissing()

                }
            }.addOnFailureListener { exception ->
                Log.d(TAG, "get failed with ", exception)
                callback.onMissing()
            }


    }

    override fun sendMessage(chatHelperModel: ChatHelperModel?, messageContent: String?, callback: ChatRepository.MessageSendCallback) {

        // With a null model the template yields the text "null", so the path becomes
        // threads/null/thread, and the four id and name fields below fall back to empty strings.
        val docRef = firestore.collection("threads").document("${chatHelperModel?.documentId}").collection("thread")
        val senderId: String
        val receiverId: String
        val senderName: String
        val receiverName: String

        senderId = chatHelperModel?.userId ?: ""
        receiverId = chatHelperModel?.attendeeeId ?: ""
        senderName = chatHelperModel?.userName ?: ""
        receiverName = chatHelperModel?.attendeeName ?: ""

        // A null messageContent is stored as the text "null"; created is a server timestamp and is
        // the field listenToMessages orders by.
        val threadMessages = hashMapOf(
                "content" to messageContent.toString(),
                "created" to FieldValue.serverTimestamp(),
                "senderId" to senderId,
                "receiverId" to receiverId,
                "senderName" to senderName,
                "receiverName" to receiverName,
                "eventId" to "48"


        )
        // add gives each message its own generated id; onError receives the exception's toString
        // text.
        docRef.add(threadMessages).addOnSuccessListener { documentReference ->
                Log.d(TAG, "DocumentSnapshot added with ID: " + documentReference.id)
                callback.onSuccess()
            }
                .addOnFailureListener { e ->
                    Log.w(TAG, "Error adding document", e)
                    callback.onError(e.toString())
                }

    }

    /**
     * The caller's threadRef for this attendee decides the outcome: a rejected one is resent, any
     * other existing one goes to onThreadFound, and a missing one starts a new thread. A document
     * without a status field leaves isRejected null, so the !! on it throws.
     */
    override fun createThread(attendee: Map<String, String?>, callback:ChatRepository.ThreadCreateCallback) {
        val userThreadRef = firestore.collection("users").document(attendee["user_id"]!!).collection("threadRefs").document(attendee["attendee_id"]!!)

        userThreadRef.get().addOnSuccessListener { document ->
                if (document.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: " + document.data)
                    val isRejected = document.get("status")?.let { it == "rejected" }
                    if (isRejected!!) {

                        // Reuses the old threadId so the resent request points at the same message
                        // thread; set replaces the whole document, dropping any other fields.
                        val doc_after_resend = hashMapOf(
                                "status" to "sent",
                                "threadId" to document.get("threadId"),
                                "senderId" to attendee["user_id"],
                                "senderName" to attendee["user_name"],
                                "eventId" to "48",
                                "receiverName" to attendee["attendee_name"]
                        )
                        firestore.collection("users").document(attendee["user_id"]!!).collection("threadRefs").document(attendee["attendee_id"]!!).set(doc_after_resend)
                            .addOnSuccessListener {
                                callback.onSuccess()
                            }
                            .addOnFailureListener {  }

                        // The attendee's mirror differs only in status received; the result of its
                        // write is not reported to the callback.
                        doc_after_resend.put("status", "received")

                        firestore.collection("users").document(attendee["attendee_id"]!!).collection("threadRefs").document(attendee["user_id"]!!).set(doc_after_resend)
                            .addOnSuccessListener {
                            }
                            .addOnFailureListener {  }


                    }else{

                        // The existing document, including its status and threadId, is handed back
                        // unchanged.
                        callback.onThreadFound(document)

                    }

                } else {
                    Log.d(TAG, "No such document")

                    val request = hashMapOf(
                            "readyToChat" to true
                    )

                    // The new thread document holds only readyToChat; its generated id is stored
                    // as threadId in both references.
                    firestore.collection("threads").add(request).addOnSuccessListener { documentReference ->
                            Log.d(TAG, "DocumentSnapshot added with ID: " + documentReference.id)
                            val doc = hashMapOf(
                                    "status" to "sent",
                                    "threadId" to documentReference.id,
                                    "senderId" to attendee["user_id"],
                                    "senderName" to attendee["user_name"],
                                    "eventId" to "48",
                                    "receiverName" to attendee["attendee_name"]
                            )
                            // onSuccess fires once the caller's reference is written; the
                            // attendee's write at the next set runs on its own and is not awaited.
                            firestore.collection("users").document(attendee["user_id"]!!).collection("threadRefs").document(attendee["attendee_id"]!!).set(doc)
                                .addOnSuccessListener { documentReference1 ->
                                    callback.onSuccess()
                                }
                                .addOnFailureListener { e -> Log.d(TAG, "get failed with ", e) }

                            doc.put("status", "received")

                            firestore.collection("users").document(attendee["attendee_id"]!!).collection("threadRefs").document(attendee["user_id"]!!).set(doc)
                                .addOnSuccessListener {
                                }
                                .addOnFailureListener { e -> Log.d(TAG, "get failed with ", e) }


                        }
                            .addOnFailureListener { e ->
                                Log.w(TAG, "Error adding document", e)
                                // If the thread document cannot be created, onFailure is reported
                                // and no reference is written.
                                callback.onFailure()

                            }


                }
            }.addOnFailureListener { exception ->
                Log.d(TAG, "get failed with ", exception)
                // A failed read of the caller's reference also reports onFailure, whereas failures
                // of the later set calls are only logged or ignored.
                callback.onFailure()
            }
    }

    /**
     * A null id does nothing. An existing users document leads straight to the topic subscription;
     * a missing one is first created with isSetup true, and the subscription follows only if that
     * write succeeds.
     */
    override fun ensureUserExists(userId: String?, callback: ChatRepository.UserSetupCallback) {

        if (userId!=null){

            val userRef = firestore.collection("users").document(userId)

            userRef.get().addOnSuccessListener { document ->
                if (document.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: " + document.data)

                    subscribeUserTopic(userId)

                } else {
                    Log.d(TAG, "No such document")

                    val doc = hashMapOf(
                            "isSetup" to true
                    )
                    firestore.collection("users").document(userId).set(doc)
                        .addOnSuccessListener { documentReference ->
                            { }
                            subscribeUserTopic(userId)
                        }
                        .addOnFailureListener { exception -> Log.d(TAG, "get failed with ", exception) }
                }
            }.addOnFailureListener { exception ->
                Log.d(TAG, "get failed with ", exception)
            }
        }

    }

    override fun listenToMessages(chatHelperModel: ChatHelperModel?, callback:ChatRepository.MessageListener) {

        // Messages arrive newest first. The listener stays registered after this call returns, and
        // each later change triggers the callback again, until the next call replaces it.
        val docRef = firestore.collection("threads").document("${chatHelperModel?.documentId}").collection("thread")

        messagesListener?.remove()
        messagesListener = docRef.orderBy("created", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // A listen error is only logged, and neither callback runs for it.
                    Log.w(TAG, "Listen failed.", e)
                    return@addSnapshotListener
                }
                // Snapshots with pending local writes go to onEmpty just like null or empty ones,
                // so onEmpty does not by itself mean the thread has no messages.
                if (snapshot != null && !snapshot.isEmpty && !snapshot.metadata.hasPendingWrites()) {
                    Log.d(TAG, "Current data: " + snapshot.documents)
                    // Only the changes since the previous snapshot are passed; on the first
                    // snapshot every document appears as added.
                    callback.onChanged(snapshot.documentChanges)

                } else {
                    Log.d(TAG, "Current data: null")
                    callback.onEmpty()
                }
            }
    }

    /**
     * Mirrors approveAttendee with status rejected; a later createThread on the same pair sees
     * rejected and resends the request.
     */
    override fun rejectAttendee(attendee: Map<String, String>, callback: ChatRepository.RejectCallback) {
        val userThreadRef = firestore.collection("users").document(attendee["user_id"]!!).collection("threadRefs").document(attendee["attendee_id"]!!)
        val data: MutableMap<String, Any> = HashMap()
        data["status"] = "rejected"

        userThreadRef.apply {
            update(data)
                .addOnSuccessListener {
                    Log.d(TAG, "DocumentSnapshot successfully updated!")
                    callback.onSuccess()
                }
                .addOnFailureListener { e -> Log.w(TAG, "Error updating document", e) }
        }

        val attendeeThreadRef  = firestore.collection("users").document(attendee["attendee_id"]!!).collection("threadRefs").document(attendee["user_id"]!!)
        attendeeThreadRef.apply {
            update(data)
                .addOnSuccessListener {
                    Log.d(TAG, "DocumentSnapshot successfully updated!")
                }
                .addOnFailureListener { e -> Log.w(TAG, "Error updating document", e) }
        }
    }

    /**
     * Subscribes this device to the topic "user_" plus the id, e.g. user_42; the outcome is only
     * logged under the app's tag.
     */
    private fun subscribeUserTopic(userId: String) {
        //user topic.
        FirebaseMessaging.getInstance().subscribeToTopic("user_$userId")
            .addOnCompleteListener { task ->
                var msg = "Topic subscribed"
                if (!task.isSuccessful) {
                    msg = "Topic not subscribed"
                }
                Log.d(IEventApp.TAG, msg)
            }
    }
}

/*
 * Declares the chat operations an implementation must provide: posting session questions,
 * checking, approving and rejecting attendees, creating threads, and sending and listening to
 * messages. Each method returns nothing and reports its outcome only through one of the nested
 * callback interfaces.
 */
package app.chat

import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot

interface ChatRepository {

    fun postQuestion(message: String, sessionId: String, name: String, callback: QuestionCallback)
    fun approveAttendee(attendee: Map<String, String?>, callback: ApproveCallback)
    fun checkAttendeeExists(attendeeId: Int, callback: AttendeeCheckCallback)

    fun sendMessage(chatHelperModel: ChatHelperModel?, messageContent: String?, callback: MessageSendCallback)

    fun createThread(attendee: Map<String, String?>, callback:ThreadCreateCallback)
    fun ensureUserExists(userId: String?, callback: UserSetupCallback)

    fun listenToMessages(chatHelperModel: ChatHelperModel?, callback: MessageListener)

    /**
     * Takes a map with non-null values, unlike approveAttendee and createThread, which accept
     * nullable ones.
     */
    fun rejectAttendee(attendee: Map<String, String>, callback: RejectCallback)

    interface QuestionCallback {
        fun onResult(result:String)
    }
    interface ApproveCallback {
        fun onSuccess()
    }

    interface RejectCallback {
        fun onSuccess()
    }
    interface AttendeeCheckCallback {
        fun onExists()
        fun onMissing()
    }

    interface MessageSendCallback {
        fun onSuccess()
        fun onError(error: String)
    }

    interface ThreadCreateCallback{
        fun onSuccess()
        fun onFailure()
        fun onThreadFound(documentSnapshot: DocumentSnapshot)
    }

    /**
     * Declares no methods, so ensureUserExists gives callers no signal of when or whether setup
     * finished.
     */
    interface UserSetupCallback

    interface MessageListener {
        fun onChanged(documentChanges: MutableList<DocumentChange>)
        fun onEmpty()
    }
}

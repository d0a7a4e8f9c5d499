/*
 * Contract shared by the speaker sources and repository: loadSpeakers answers through
 * SpeakersCallback's empty, success or error outcomes, and CompletionCallback marks a finished
 * write.
 */
package app.speakers

import com.prinonor.ievent_remastered.models.Speakers

interface SpeakersDataSource {
    interface SpeakersCallback {
        fun onEmpty()
        fun onSuccess(speakersList: List<Speakers>)
        fun onError(message: String)
    }

    interface CompletionCallback {
        fun onComplete()
    }

    fun loadSpeakers(
        isNetworkAvailable: Boolean,
        isAdvisor: String,
        speakersCallback: SpeakersCallback
    )
}

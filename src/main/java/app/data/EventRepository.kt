package app.data

import app.auth.AuthImagesTuple
import app.microsite.MicrositeLoader
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse

/**
 * The event itself: its app interface (menu, dates, theme, settings), its images, whether an
 * e-mail belongs to an attendee, invitations and the microsite to share. Callbacks run on the
 * main thread.
 */
interface EventRepository {

    interface SplashCallback {
        fun onSplashLoaded(appInterfaceData: AppInterfaceResponse)
        fun onSplashError(message: String)
    }

    interface ConfigCallback {
        fun onConfigLoaded(tuple: AuthImagesTuple?)
    }

    interface ImagesCallback {
        fun onImagesLoaded(imagesResponse: AppImagesResponse)
        fun onImagesError(message: String)
    }

    interface AttendeeCallback {
        fun onAttendeeFound(data: CheckAttendeeResponse)
        fun onAttendeeError(message: String)
    }

    interface InviteCallback {
        fun onInviteSent()
        fun onInviteError(message: String)
    }

    interface MicrositeCallback : MicrositeLoader.MicrositeCallback

    /**
     * The stored interface is offered when the backend can't give it.
     */
    fun loadSplashData(callback: SplashCallback)

    /**
     * Only the stored splash image, cover images and theme; null before the first load.
     */
    fun loadSplashConfig(callback: ConfigCallback)

    fun loadAllImages(callback: ImagesCallback)

    /**
     * Looks up map["search"] (an e-mail) among the event's attendees.
     */
    fun checkAttendee(map: Map<String, String>, callback: AttendeeCallback)

    /**
     * Invites map["emails"], comma separated.
     */
    fun inviteUser(map: Map<String, Any?>, callback: InviteCallback)

    fun loadShareMicrosite(callback: MicrositeCallback)
}

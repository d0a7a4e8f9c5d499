/*
 * Serves the event's interface, images, attendee check, invitations and microsite from the
 * backend. The interface and images calls store each answer through AppDataRepository and, when
 * the request fails, fall back to the stored copy, reporting the network error only when nothing
 * is stored. The attendee check and the invitation go to the backend alone, with no stored
 * fallback.
 */
package app.data

import app.auth.AuthImagesTuple
import app.data2.AppDataRepository
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.ShareMicrosite
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors

class EventRepositoryImpl(
    app: IEventApp,
    appExecutors: AppExecutors,
    appDatabase: AppDatabase,
    private val networkHandler: NetworkHandler,
    private val appDataRepository: AppDataRepository
) : EventRepository {

    /**
     * The microsite comes wrapped under "data"; an answer without it leaves data null, which
     * onMicrositeLoaded receives as is.
     */
    private class MicrositeResponse(val data: ShareMicrosite? = null)

    /**
     * Has no fields, so nothing from the invitation answer is kept; only success or failure
     * reaches the callback.
     */
    private class MessageResponse

    override fun loadSplashData(callback: EventRepository.SplashCallback) {
        networkHandler.apiService.get("api/v1/event/app-interface?event_id=48", null, null,
            JsonCallback(AppInterfaceResponse::class.java, { appInterface ->
                appDataRepository.saveAppInterface(appInterface, object : AppDataRepository.DoneCallback {
                    override fun onDone() {}
                })
                callback.onSplashLoaded(appInterface)
            }, { message ->
                appDataRepository.loadAppInterface(object : AppDataRepository.InterfaceCallback {
                    override fun onInterfaceLoaded(appInterface: AppInterfaceResponse?) {
                        if (appInterface != null) callback.onSplashLoaded(appInterface) else callback.onSplashError(message)
                    }
                })
            }))
    }

    override fun loadSplashConfig(callback: EventRepository.ConfigCallback) {
        appDataRepository.loadConfig(object : AppDataRepository.SettingsCallback {
            override fun onSettingsLoaded(auth: AuthImagesTuple?) {
                callback.onConfigLoaded(auth)
            }
        })
    }

    override fun loadAllImages(callback: EventRepository.ImagesCallback) {
        networkHandler.apiService.get("api/v1/event/app-images?event_id=48", null, null,
            JsonCallback(AppImagesResponse::class.java, { images ->
                appDataRepository.saveAppImages(images, object : AppDataRepository.DoneCallback {
                    override fun onDone() {}
                })
                callback.onImagesLoaded(images)
            }, { message ->
                appDataRepository.loadAppImages(object : AppDataRepository.ImagesCallback {
                    override fun onImagesLoaded(appImages: AppImagesResponse?) {
                        if (appImages != null) callback.onImagesLoaded(appImages) else callback.onImagesError(message)
                    }
                })
            }))
    }

    override fun checkAttendee(map: Map<String, String>, callback: EventRepository.AttendeeCallback) {
        // The map goes in the slot after the headers, so its "search" entry travels with the
        // request.
        networkHandler.apiService.get("api/v1/attendee/check", null, map,
            JsonCallback(CheckAttendeeResponse::class.java, callback::onAttendeeFound, callback::onAttendeeError))
    }

    override fun inviteUser(map: Map<String, Any?>, callback: EventRepository.InviteCallback) {
        networkHandler.apiService.post("api/v1/attendee/invite", null, map,
            JsonCallback(MessageResponse::class.java, { callback.onInviteSent() }, callback::onInviteError))
    }

    /**
     * The microsite of the stored interface is offered when the backend can't give it.
     */
    override fun loadShareMicrosite(callback: EventRepository.MicrositeCallback) {
        // On any failure the message is dropped and the stored microsite, or null, goes to the
        // same callback, which loadShare accepts because MicrositeCallback extends
        // MicrositeLoader.MicrositeCallback.
        networkHandler.apiService.get("api/v1/event/share-microsite?event_id=48", null, null,
            JsonCallback(MicrositeResponse::class.java, { callback.onMicrositeLoaded(it.data) },
                { appDataRepository.loadShare(callback) }))
    }
}

/*
 * Keeps the signed-in LinkedIn member's profile in UserRepository and posts shares for it.
 * loadUserProfile chains two requests, the member and then the e-mail address, merges the address
 * into the profile and stores it through storeProfile, which carries over the stored user's
 * attendee status and id when the ids match. Every LinkedIn request carries the bearer token read
 * from PrefsStore at call time.
 */
package app.data

import ads.schedule.PrefsStore
import app.config.AppConfig
import app.user.UserRepository
import com.google.gson.annotations.SerializedName
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.LinkedInShare
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.network.NetworkHandler
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Talks to LinkedIn's API with the access token the sign-in stored. Its address is
 * "https://api.linkedin.com/" unless the system property "linkedin.baseUrl" names another.
 */
class LinkedInRepositoryImpl(
    private val app: IEventApp,
    private val networkHandler: NetworkHandler,
    private val userRepository: UserRepository
) : SocialRepository {

    private class EmailResponse(val elements: List<EmailElement> = emptyList())

    private class EmailElement(@SerializedName("handle~") val handle: EmailHandle? = null)

    private class EmailHandle(val emailAddress: String? = null)

    /**
     * Read on every use, so a property set at run time takes effect on the next request; the value
     * must end in "/" because paths such as "v2/me" are appended.
     */
    private val apiUrl: String get() = System.getProperty("linkedin.baseUrl") ?: "https://api.linkedin.com/"

    /**
     * Built per request from the stored token; with none stored, the header is "Bearer " followed
     * by nothing.
     */
    private fun authorization(): Map<String, String> =
        mapOf("Authorization" to "Bearer " + PrefsStore.getInstance(app).getString(AppConfig.accessTokenKey, ""))

    /**
     * Reads the stored user only, with no request to LinkedIn.
     */
    override fun refreshUserProfile(callback: SocialRepository.ProfileCallback) {
        userRepository.loadCurrentUser(object : UserRepository.UserCallback {
            override fun onUserLoaded(user: UserProfile) {
                callback.onProfileFound(user)
            }

            override fun onNotFound() {
                callback.onProfileError("User not signed in")
            }
        })
    }

    override fun loadUserProfile(callback: SocialRepository.ProfileCallback) {
        networkHandler.apiService.get(apiUrl + "v2/me", authorization(), null,
            JsonCallback(UserProfile::class.java, { profile ->
                networkHandler.apiService.get(apiUrl + "v2/emailAddress?q=members&projection=(elements*(handle~))", authorization(), null,
                    JsonCallback(EmailResponse::class.java, { email ->
                        profile.email = email.elements.firstOrNull()?.handle?.emailAddress
                        // Only the first element's address is used, null when the list is empty;
                        // if either request fails, onProfileError is called and nothing is stored.
                        storeProfile(profile, callback)
                    }, callback::onProfileError))
            }, callback::onProfileError))
    }

    /**
     * A profile of the member already stored keeps its attendee status and id.
     */
    private fun storeProfile(profile: UserProfile, callback: SocialRepository.ProfileCallback) {
        userRepository.loadCurrentUser(object : UserRepository.UserCallback {
            override fun onUserLoaded(user: UserProfile) {
                // A different member's profile is saved without the earlier member's status, so a
                // new sign-in never inherits another's attendee id.
                if (user.id == profile.id) {
                    profile.attendeeStatus = user.attendeeStatus
                    profile.attendeeId = user.attendeeId
                }
                save()
            }

            override fun onNotFound() {
                save()
            }

            // Shared by both branches; the caller hears of the profile only after saveUser reports
            // onUpdated.
            fun save() {
                userRepository.saveUser(profile, object : UserRepository.UpdateCallback {
                    override fun onUpdated() {
                        callback.onProfileFound(profile)
                    }
                })
            }
        })
    }

    override fun checkLinkedInShared(callback: SocialRepository.BooleanCallback) {
        // True whenever any non-empty token is stored; the token is not checked with LinkedIn.
        callback.onResult(!PrefsStore.getInstance(app).getString(AppConfig.accessTokenKey, "").isNullOrEmpty())
    }

    override fun updateAttendeeStatus(status: AttendeeStatus, attendeeId: Int) {
        // Without a stored user nothing changes and nothing is reported; saveUser gets a null
        // callback, so the write isn't confirmed.
        userRepository.loadCurrentUser(object : UserRepository.UserCallback {
            override fun onUserLoaded(user: UserProfile) {
                user.attendeeStatus = status.value
                user.attendeeId = attendeeId
                userRepository.saveUser(user, null)
            }

            override fun onNotFound() {}
        })
    }

    override fun shareOnLinkedIn(share: LinkedInShare, callback: SocialRepository.ShareCallback) {
        networkHandler.apiService.postBody(apiUrl + "v2/shares", authorization(), share, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The answer body is not read; a non-2xx answer reports the HTTP status message.
                if (response.isSuccessful) callback.onShareSuccess() else callback.onShareError(response.message())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // localizedMessage can be null, so the throwable's toString is used instead.
                callback.onShareError(t.localizedMessage ?: t.toString())
            }
        })
    }
}

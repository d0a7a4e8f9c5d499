package app.data

import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.LinkedInShare
import com.prinonor.ievent_remastered.models.UserProfile

/**
 * The user's LinkedIn side: the profile of the signed-in member, kept with the attendee status
 * the app found for it, and sharing on LinkedIn. Callbacks run on the main thread.
 */
interface SocialRepository {

    interface ProfileCallback {
        fun onProfileFound(user: UserProfile)
        fun onProfileError(message: String)
    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    interface ShareCallback {
        fun onShareSuccess()
        fun onShareError(message: String)
    }

    /**
     * The stored profile.
     */
    fun refreshUserProfile(callback: ProfileCallback)

    /**
     * The profile from LinkedIn, stored with the attendee status and id already found.
     */
    fun loadUserProfile(callback: ProfileCallback)

    /**
     * Whether the user has signed in with LinkedIn.
     */
    fun checkLinkedInShared(callback: BooleanCallback)

    fun updateAttendeeStatus(status: AttendeeStatus, attendeeId: Int)

    fun shareOnLinkedIn(share: LinkedInShare, callback: ShareCallback)
}

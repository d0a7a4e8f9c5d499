package app.data

import android.app.Activity

/**
 * Signs the app in to the chat and notification store, so its collections can be read and
 * written.
 */
interface SignInAction {
    fun signIn(activity: Activity)
}

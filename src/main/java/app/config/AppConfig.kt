/*
 * Holds app-wide values in one singleton object: mutable fields that any code may read or reassign
 * at runtime, and compile-time constants naming client settings, endpoints and storage keys.
 */
package app.config

import com.prinonor.ievent_remastered.models.DataItem

/**
 * Central, application-wide configuration/constants holder.
 */
object AppConfig {

    // High-level app data
    var overpageItems: List<DataItem?>? = null
    /**
     * A var, so this default can be replaced at runtime.
     */
    var timeZone: String = "Pacific_Midway"

    // Client credentials
    const val clientId: String = "YOUR_CLIENT_ID"
    const val clientSecret: String = "YOUR_CLIENT_SECRET"

    // Base endpoints and storage keys
    const val baseUrl: String = "https://www.conference-portal.example/"
    const val linkedInAccessTokenKey: String = "LINKED_IN_ACCESS_TOKEN"
    const val linkedInExpiresInKey: String = "LINKED_IN_EXPIRES_IN"
    const val requestCode: Int = 9001
    const val accessTokenKey: String = "ACCESS_TOKEN"
    const val expiresInKey: String = "EXPIRES_IN"
    const val currentTimeKey: String = "CURRENT_TIME"
    const val userKey: String = "user"

    // Runtime counts
    val overpagePositions: HashMap<String, Int> = hashMapOf()
    val bannerPositions: HashMap<String, Int> = hashMapOf()
}

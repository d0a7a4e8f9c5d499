package app.auth

import com.prinonor.ievent_remastered.models.CoverUrls
import com.prinonor.ievent_remastered.models.Theme

/**
 * Simple container for auth splash images and theme payload.
 */
data class AuthImagesTuple(
    val splashUrl: String? = null,
    val coverUrls: CoverUrls? = null,
    val theme: Theme? = null
)

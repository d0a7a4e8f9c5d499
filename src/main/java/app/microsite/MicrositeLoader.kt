package app.microsite

import com.prinonor.ievent_remastered.models.ShareMicrosite

/**
 * Hands over the event's microsite to share, or null when no event set-up is stored.
 */
interface MicrositeLoader {
    interface MicrositeCallback {
        fun onMicrositeLoaded(share: ShareMicrosite?)
    }
}

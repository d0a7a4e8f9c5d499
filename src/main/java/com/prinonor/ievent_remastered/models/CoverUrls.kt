/*
 * Holds the Android cover image address of the event set-up.
 */
package com.prinonor.ievent_remastered.models

data class CoverUrls(val android: String? = null)

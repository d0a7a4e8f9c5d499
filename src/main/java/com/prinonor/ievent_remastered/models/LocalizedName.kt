package com.prinonor.ievent_remastered.models

/**
 * A LinkedIn profile name, one text per locale.
 */
data class LocalizedName(val localized: Localized? = null)

data class Localized(val enUS: String? = null)

/**
 * The LinkedIn profile picture; displayImage is its address.
 */
data class ProfilePicture(val displayImage: String? = null)

package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The event's set-up as the app shows it: dates, menu, theme, splash and cover images, ad
 * settings and the microsite to share. One row per event.
 */
@Entity(tableName = "AppInterfaceResponse")
data class AppInterfaceResponse(
    val coverUrls: CoverUrls? = null,
    val linkedinStatus: String? = null,
    val companyId: String? = null,
    val timezone: String? = null,
    val coverImages: String? = null,
    val presentedBy: PresentedBy? = null,
    val description: String? = null,
    val dates: List<String> = emptyList(),
    val title: String? = null,
    val dateAdded: String? = null,
    val boothMap: String? = null,
    @PrimaryKey val eventId: String = "",
    val accountId: String? = null,
    val welcomeStatus: String? = null,
    val logo: String? = null,
    val splashUrl: String? = null,
    val splashRedirectUrl: String? = null,
    val androidStableVersion: Int? = null,
    val theme: Theme? = null,
    val indoorMap: String? = null,
    val status: String? = null,
    val micrositeUrl: String? = null,
    val share: ShareMicrosite? = null,
    val globalSettings: GlobalSettings? = null,
    val menu: List<MenuItem> = emptyList()
) {
    /**
     * LinkedIn sign-in is offered while linkedinStatus is "yes".
     */
    val isLinkedActive: Boolean
        get() = linkedinStatus.equals("yes", true)
}

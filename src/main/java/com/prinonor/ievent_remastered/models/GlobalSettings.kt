package com.prinonor.ievent_remastered.models

/**
 * Ad settings of the event: timing in ads, one rank per ad category.
 */
data class GlobalSettings(
    val ads: Ads? = null,
    val ranks: List<RanksItem?>? = null
)

data class Ads(
    val bannerDuration: String? = null,
    val overpageFrequency: String? = null,
    val fullpageFrequency: String? = null
)

/**
 * adWeight is a number held as text; a lower weight is shown first.
 */
data class RanksItem(
    val categoryId: String? = null,
    val adWeight: String? = null
)

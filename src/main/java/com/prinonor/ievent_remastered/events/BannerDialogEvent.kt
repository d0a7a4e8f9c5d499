package com.prinonor.ievent_remastered.events

import com.prinonor.ievent_remastered.models.DataItem

/**
 * The banner ad to show now, with the rank and index the scheduler picked it at and the seconds
 * until the next ad.
 */
class BannerDialogEvent(
    val item: DataItem?,
    val previousAdRank: Int,
    val previousAdIndex: Int,
    val timeBeforeNextAd: String?
)

/*
 * Carries the item and dialog type to show, with the previous ad rank and index and the time
 * before the next ad.
 */
package com.prinonor.ievent_remastered.events

import com.prinonor.ievent_remastered.models.AlertDialogType
import com.prinonor.ievent_remastered.models.DataItem

class AlertDialogEvent(
    var item: DataItem,
    var type: AlertDialogType,
    val previousAdRank: Int,
    val previousAdIndex: Int,
    val timeBeforeNextAd: Double?
)

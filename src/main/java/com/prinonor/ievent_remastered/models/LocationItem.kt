package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The venue map: its image and the pins on it.
 */
@Entity(tableName = "LocationItem")
data class LocationItem(
    val image: String? = null,
    val pins: List<PinsItem>? = null,
    @PrimaryKey val locationId: String = ""
)

data class LocationResponse(val map: LocationItem? = null)

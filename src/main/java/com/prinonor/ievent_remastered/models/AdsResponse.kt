package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The event's ads; one row per event.
 */
@Entity(tableName = "AdsResponse")
data class AdsResponse(
    val data: List<DataItem>? = null,
    @PrimaryKey val eventId: String = ""
)

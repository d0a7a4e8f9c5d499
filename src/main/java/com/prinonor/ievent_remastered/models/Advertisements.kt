package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One ad impression or click, kept until the upload worker has sent it.
 */
@Entity(tableName = "Advertisements")
data class Advertisements(
    @PrimaryKey val uuid: String = "",
    val eventId: String? = null,
    val trackingType: String? = null,
    val device: String? = null,
    val udId: String? = null,
    val type: String? = null,
    val adId: String? = null
)

package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One tracked event, kept until the upload worker has sent it.
 */
@Entity(tableName = "Analytics")
data class Analytics(
    @PrimaryKey val uuid: String = "",
    val eventId: String? = null,
    val trackingType: String? = null,
    val device: String? = null,
    val udId: String? = null,
    val keyword: String? = null
)

package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The file names of the event's images, cached ahead of use.
 */
@Entity(tableName = "AppImagesResponse")
data class AppImagesResponse(
    val data: List<String>? = null,
    val message: String? = null,
    @PrimaryKey val eventId: String = ""
)

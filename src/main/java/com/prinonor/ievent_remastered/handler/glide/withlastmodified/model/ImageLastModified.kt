package com.prinonor.ievent_remastered.handler.glide.withlastmodified.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Last-Modified value last seen for an image url.
 */
@Entity(tableName = "image_last_modified")
data class ImageLastModified(
    @PrimaryKey val url: String = "",
    val lastModified: String = ""
)

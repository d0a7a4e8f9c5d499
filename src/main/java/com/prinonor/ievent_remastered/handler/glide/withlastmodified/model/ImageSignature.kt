package com.prinonor.ievent_remastered.handler.glide.withlastmodified.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cache signature in use for an image url.
 */
@Entity(tableName = "image_signature")
data class ImageSignature(
    @PrimaryKey val url: String = "",
    val signature: String = ""
)

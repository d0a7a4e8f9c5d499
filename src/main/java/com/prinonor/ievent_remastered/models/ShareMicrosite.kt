/*
 * Holds a share link and an image path, both nullable.
 */
package com.prinonor.ievent_remastered.models

data class ShareMicrosite(
    val sharelink: String? = null,
    val absolute_imagepath: String? = null
)

/*
 * One headed part of the hotel description, read from the hotel JSON.
 */
package com.prinonor.ievent_remastered.models

data class HotelDescriptionItem(
    val heading: String? = null,
    val description: String? = null
)

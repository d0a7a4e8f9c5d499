/*
 * Stores one nullable text value per unique key in the keyValuePair table.
 */
package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "keyValuePair")
data class GeneralKeyValuePair(
    @PrimaryKey val key: String = "",
    val value: String? = null
)

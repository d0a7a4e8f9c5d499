/*
 * Defines the Room table "Welcome", whose rows hold an event's welcome title, description and
 * image path.
 */
package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Welcome")
data class Welcome(
    val eventId: String? = null,
    val imagepath: String? = null,
    @PrimaryKey val welcomeId: String = "",
    val title: String? = null,
    val desc: String? = null
)

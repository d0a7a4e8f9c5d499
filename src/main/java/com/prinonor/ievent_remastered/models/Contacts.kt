package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One group of event contacts under its heading; contactId is given by the database.
 */
@Entity(tableName = "Contacts")
data class Contacts(
    val groupContacts: List<GroupContactsItem> = emptyList(),
    val groupHeading: String? = null,
    val contactPosition: String? = null,
    @PrimaryKey(autoGenerate = true) val contactId: Int = 0
)

data class GroupContactsItem(
    val name: String? = null,
    val position: String? = null,
    val phone: String? = null,
    val email: String? = null
)
